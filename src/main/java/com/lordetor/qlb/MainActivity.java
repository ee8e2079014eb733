package com.lordetor.qlb;

import kotlin.text.Regex;
import app.text.match.IntParser;
import kotlin.text.MatchResult;
import app.text.match.StringUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationViewController;

import kotlin.Result.Failure;
import kotlin.Pair;

import app.collections.ListUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ScrollTrace;
import app.campus.ShareUtils;
import app.campus.Tracker;
import app.campus.VersionUpdateManager;

/**
 * 启动路由 Activity
 */
public final class MainActivity extends Activity implements ComponentCallbacks2 {

    /** A qqpaste link waits here until the window has focus, so that the clipboard can be read. */
    private boolean pasteAwaitingFocus;

    /**
     * Routes one launch intent. The clipboard and share-topic steps read the intent parameter,
     * while every step from the sid lookup on reads getIntent(). The two agree because onNewIntent
     * calls setIntent first and the other two callers pass getIntent(). Apart from the early
     * return while a paste link waits for focus, each call ends by starting a screen and finishing
     * this activity.
     */
    public final void handleIntent(Intent intent) {
        int intentStart = ScrollTrace.enabled;
        String deepLinkData = intent != null ? String.valueOf(intent.getData()) : "null";
        String cuidExtra = intent != null ? String.valueOf(intent.getIntExtra("share_topic_cuid", 0)) : "null";
        Intrinsics.checkNotNullParameter("data=" + deepLinkData + " cuidExtra=" + cuidExtra, "detail");

        Uri dataUri = intent != null ? intent.getData() : null;
        // Every exit from the clipboard path breaks out to here. That also skips the share-topic
        // parsing of the intent below, so only intents other than qqpaste links reach it.
        // (A link that arrives before the window has focus returns instead; see pasteAwaitingFocus.)
        pasteBlock:
        {
            if (dataUri != null) {
                String scheme = dataUri.getScheme();
                if (Intrinsics.areEqual(scheme != null ? scheme.toLowerCase(Locale.ROOT) : null, "lordetor")) {
                    ArrayList<String> segments = AppUtils.getPathSegmentsList(dataUri);
                    if (segments.size() >= 2 && StringsKt.equals(segments.get(0), "app", true) && StringsKt.equals(segments.get(1), "qqpaste", true)) {
                        Object systemService = getSystemService("clipboard");
                        ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                        if (clipboardManager == null) {
                            break pasteBlock;
                        }
                        // Android 10+ lets only the app whose window has focus read the clipboard; before
                        // that it answers as if empty. The link is routed again once the window has focus.
                        if (!hasWindowFocus()) {
                            pasteAwaitingFocus = true;
                            return;
                        }
                        Object primaryClipDescription;
                        try {
                            ClipDescription primaryClipDescription2 = clipboardManager.getPrimaryClipDescription();
                            primaryClipDescription = primaryClipDescription2 != null ? Long.valueOf(primaryClipDescription2.getTimestamp()) : null;
                        } catch (Throwable th) {
                            primaryClipDescription = c_2.n(th);
                        }
                        Long l = primaryClipDescription instanceof Failure ? null : (Long) primaryClipDescription;
                        // The clip description's timestamp serves as a version of the clipboard
                        // content. A missing description, or an exception while reading it, gives
                        // 0.
                        long currentChangeCount = l != null ? l.longValue() : 0L;
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("SharePasteboardTopicResolver", 0);
                        // The stored value defaults to -1, so the first clip seen is examined.
                        // Once a clip with timestamp 1700 has been handled, a later paste link
                        // with the same clip breaks out here without reading the clipboard again.
                        if (currentChangeCount == prefs.getLong("lastProcessedChangeCount", -1L)) {
                            // 剪贴板与上次处理版本相同，跳过
                            break pasteBlock;
                        }
                        ClipData primaryClip = clipboardManager.getPrimaryClip();
                        // Only the first item of the primary clip is looked at, and coerceToText
                        // turns a non-text item into text where it can.
                        ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
                        CharSequence coerceToText = itemAt != null ? itemAt.coerceToText(this) : null;
                        String clipText = coerceToText != null ? coerceToText.toString() : null;
                        String trim = clipText != null ? StringUtils.trim(clipText).toString() : null;
                        if (trim == null) {
                            trim = "";
                        }
                        String str2 = trim;
                        if (str2.length() == 0) {
                            // A missing, empty or whitespace-only clip is still marked as handled,
                            // so the next paste link does not read it again.
                            prefs.edit().putLong("lastProcessedChangeCount", currentChangeCount).apply();
                            break pasteBlock;
                        }
                        Object n;
                        try {
                            // A failure from Uri.parse is caught and treated as no URI, which
                            // sends the text to the regex fallback.
                            n = Uri.parse(str2);
                        } catch (Throwable th2) {
                            n = c_2.n(th2);
                        }
                        Uri uri = n instanceof Failure ? null : (Uri) n;
                        Number parseDeepLinkId;
                        Integer number;
                        if (uri != null && (parseDeepLinkId = AppUtils.parseDeepLinkId(uri)) != null) {
                            number = parseDeepLinkId.intValue();
                        } else {
                            List cuidRegexes = CollectionsKt.listOf(new Regex[]{
                                    new Regex("https?://topic-share\\.example/lanvivik/topic/(\\d+)"),
                                    new Regex("lordetor://lanvivik/topic/(\\d+)")});
                            Iterator it = cuidRegexes.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    number = null;
                                    break;
                                }
                                MatchResult match = ((Regex) it.next()).find(str2, 0);
                                if (match == null) {
                                    continue;
                                }
                                String str4 = (String) ListUtils.getOrNull(1, match.getGroupValues());
                                if (str4 != null) {
                                    number = IntParser.parseOrNull(str4);
                                    if (number != null && number.intValue() > 0) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Whether or not a topic was found, the clip's timestamp is stored, so
                        // each clip is tried once. A found topic is left in AppUtils.pendingCuid,
                        // where the topic selection further down picks it up.
                        if (number != null && number.intValue() > 0) {
                            prefs.edit().putLong("lastProcessedChangeCount", currentChangeCount).apply();
                            if (number.intValue() > 0) {
                                AppUtils.pendingCuid = number;
                            }
                            break pasteBlock;
                        }
                        prefs.edit().putLong("lastProcessedChangeCount", currentChangeCount).apply();
                        break pasteBlock;
                    }
                }
            }

            // A null or non-positive id is ignored. A positive one goes into AppUtils.pendingCuid,
            // the same field the clipboard path fills, so later steps treat both sources alike.
            Number parseShareTopicId = AppUtils.parseShareTopicId(intent);
            if (parseShareTopicId != null) {
                int intValue2 = parseShareTopicId.intValue();
                if (intValue2 > 0) {
                    AppUtils.pendingCuid = intValue2;
                }
            }
        }
        // This sits outside the labelled block, so it also runs after any break from the clipboard
        // path.
        String stringExtra = intent != null ? intent.getStringExtra("wechat_ext_info") : null;
        if (stringExtra != null) {
            AppUtils.handleWechatDeepLink(this, stringExtra);
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("qlb_auth_state", 0);
        Boolean hasSessionHint = null;
        // A stored has_session flag wins even when it is false. Only when the key is absent is
        // login inferred, and then it needs both a non-blank user id and a non-blank token.
        if (!prefs.contains("has_session")) {
            hasSessionHint = null;
        } else {
            hasSessionHint = Boolean.valueOf(prefs.getBoolean("has_session", false));
        }
        boolean loggedIn = false;
        if (hasSessionHint != null) {
            loggedIn = hasSessionHint.booleanValue();
        } else {
            String userId = AppUtils.getUserId(this);
            if (userId != null && !StringUtils.isBlank(userId)) {
                String token = AppUtils.getToken(this);
                if (token != null && !StringUtils.isBlank(token)) {
                    loggedIn = true;
                }
            }
        }
        Tracker.INSTANCE.removeName("MainActivity 读取登录态提示");

        String sid = null;
        Intent intent2 = getIntent();
        Uri data = intent2 != null ? intent2.getData() : null;
        String queryParameter;
        // A sid query parameter on the launch data is normalised and saved as a pending share id.
        if (data != null && (queryParameter = data.getQueryParameter("sid")) != null) {
            sid = ShareUtils.normalizeShareId(queryParameter);
        }
        if (sid != null) {
            ShareUtils.savePendingShareId(this, sid);
        }

        // Topic id priority: a non-null id parsed from the launch intent is used as it is, then a
        // positive share_topic_cuid extra, then a positive AppUtils.pendingCuid. For example, no
        // parsable id, an extra of 0 and a pendingCuid of 42 give 42.
        Number parseShareTopicId2 = AppUtils.parseShareTopicId(getIntent());
        if (parseShareTopicId2 == null) {
            Intent intent3 = getIntent();
            if (intent3 != null) {
                int intValue3 = intent3.getIntExtra("share_topic_cuid", 0);
                Number number3 = Integer.valueOf(intValue3);
                parseShareTopicId2 = intValue3 > 0 ? number3 : null;
            } else {
                parseShareTopicId2 = null;
            }
            if (parseShareTopicId2 == null) {
                Number number4 = AppUtils.pendingCuid;
                if (number4 != null) {
                    int intValue4 = number4.intValue();
                    Number number5 = intValue4 > 0 ? number4 : null;
                    parseShareTopicId2 = number5;
                } else {
                    parseShareTopicId2 = null;
                }
            }
        }
        Intent intent4 = getIntent();
        String shareMessageId = null;
        String messageIdExtra = intent4 != null ? intent4.getStringExtra("share_message_id") : null;
        String str5 = messageIdExtra != null ? StringUtils.trim(messageIdExtra).toString() : null;
        // The trimmed share_message_id extra is used first, then the trimmed
        // AppUtils.pendingMsgId. A blank value counts as absent in both cases.
        if (str5 != null && str5.length() > 0) {
            shareMessageId = str5;
        }
        if (shareMessageId == null) {
            String pendingMsgId = AppUtils.pendingMsgId;
            if (pendingMsgId != null) {
                String trimmedPending = StringUtils.trim(pendingMsgId).toString();
                if (trimmedPending.length() > 0) {
                    shareMessageId = trimmedPending;
                }
            }
        }

        // The pair exists only when there is a topic id, so a message id without a topic is
        // dropped.
        Pair shareIntentPair = parseShareTopicId2 != null ? new Pair(parseShareTopicId2, shareMessageId) : null;
        Intent intent5 = getIntent();
        String stringExtra2 = intent5 != null ? intent5.getStringExtra("push_route") : null;
        // A missing push_route becomes "", which matches neither route below.
        String pushRoute = stringExtra2 != null ? StringUtils.trim(stringExtra2).toString() : "";
        Tracker.INSTANCE.removeName("MainActivity 解析启动入口");

        // The pending fields are cleared on every routed call, so a later intent cannot reuse a
        // topic or message meant for this one. deepLinkSource is cleared here only when there is
        // no share target, which leaves it for the guest branch to read.
        if (shareIntentPair == null) {
            AppUtils.deepLinkSource = null;
        }
        AppUtils.pendingCuid = null;
        AppUtils.pendingMsgId = null;

        int detailStart3 = ScrollTrace.enabled;
        boolean hasSessionHint2 = hasSessionHint != null;
        Integer valueOf2 = shareIntentPair != null ? (Integer) shareIntentPair.getFirst() : null;
        String str6 = shareIntentPair != null ? (String) shareIntentPair.getSecond() : null;
        Intrinsics.checkNotNullParameter("loggedIn=" + loggedIn + " hint=" + hasSessionHint2 + " cuid=" + valueOf2 + " msgId=" + str6, "detail");

        Intent build;
        // The push routes apply only to logged-in users and compare case-sensitively after
        // trimming. A logged-out user with a push route goes to a guest screen instead.
        if (loggedIn && pushRoute.equals("campus_identity")) {
            build = new Intent(this, CampusVerificationViewController.class);
            build.setFlags(603979776);
        } else if (loggedIn && pushRoute.equals("messages")) {
            build = new Intent(this, MessageController.class);
            build.setFlags(603979776);
        } else if (!loggedIn) {
            Integer num = shareIntentPair != null ? (Integer) shareIntentPair.getFirst() : null;
            String str7 = shareIntentPair != null ? (String) shareIntentPair.getSecond() : null;
            if (num != null) {
                // the guest screen's "leave" goes back to WeChat when the link came from there
                boolean fromWeChat = "wechat".equals(AppUtils.deepLinkSource);
                // Cleared right after reading, so the flag applies only to this launch.
                AppUtils.deepLinkSource = null;
                Intent intent6 = new Intent(this, TopicShareGuestViewController.class);
                intent6.putExtra("from_wechat", fromWeChat);
                // num can be non-positive when the id parsed from the intent was, and then the
                // extra is left out.
                if (num.intValue() > 0) {
                    intent6.putExtra("share_topic_cuid", num.intValue());
                }
                String str8 = null;
                if (str7 != null) {
                    String trimmedMessageId = StringUtils.trim(str7).toString();
                    if (trimmedMessageId.length() > 0) {
                        str8 = trimmedMessageId;
                    }
                }
                if (str8 != null) {
                    intent6.putExtra("share_message_id", str8);
                }
                intent6.putExtra("entered_via_share_deep_link", true);
                build = intent6;
            } else {
                // A logged-out launch without a share topic gets the default topic-share screen
                // from Navigator, with no topic.
                build = Navigator.createTopicShareIntent(this, null, 0, false);
            }
        } else {
            // The logged-in default is this screen, which carries the share topic and the optional
            // message id when the launch had them.
            build = new Intent(this, LanvivikViewController.class);
            build.putExtra("initial", 1);
            build.putExtra("cold_start_via", "reopen");
            build.putExtra("session_hint_logged_in", true);
            build.setFlags(603979776);
            if (shareIntentPair != null) {
                int first = ((Number) shareIntentPair.getFirst()).intValue();
                String second = (String) shareIntentPair.getSecond();
                build.putExtra("share_topic_cuid", first);
                if (second != null) {
                    build.putExtra("share_message_id", second);
                }
            }
        }
        Tracker.INSTANCE.removeName("MainActivity 构造首页 Intent");

        // Every logged-out target gets this extra, whether it is the guest share screen or the
        // default one.
        if (!loggedIn) build.putExtra("preview_interest_after_launch", true);
        startActivity(build);
        Tracker.INSTANCE.removeName("MainActivity startActivity 首页");
        // Zero resource ids turn off the transition, and finish removes this routing screen so
        // that Back does not return to it.
        overridePendingTransition(0, 0);
        finish();
        Tracker.INSTANCE.removeName("MainActivity finish 中转页");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) { super.onConfigurationChanged(newConfig); }

    @Override
    public final void onCreate(Bundle bundle) {
        Tracker.INSTANCE.removeName("MainActivity.onCreate 开始");
        Tracker.INSTANCE.removeName("MainActivity 使用系统启动窗");
        super.onCreate(bundle);
        Tracker.INSTANCE.removeName("MainActivity super.onCreate");
        Tracker.INSTANCE.removeName("MainActivity 跳过空布局");
        Tracker.INSTANCE.removeName("MainActivity 版本管理器由 Application 托管");

        // Routing happens inside onCreate, so unless a paste link waits for focus, finish has
        // already been called before the update check below starts, and that check runs only when
        // d_2.B(this) returns true.
        handleIntent(getIntent());

        Tracker.INSTANCE.removeName("MainActivity 路由完成");

        if (d_2.B(this)) {
            VersionUpdateManager.checkUpdate(VersionUpdateManager.navigator.getSharedLoader(this));
        }
        Tracker.INSTANCE.removeName("MainActivity 版本检查触发完成");
    }

    @Override
    public final void onNewIntent(Intent intent) { super.onNewIntent(intent); setIntent(intent); handleIntent(intent); }

    @Override
    public final void onResume() { super.onResume(); }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before routing again, so a later focus gain does not route a second
        // time. The stored launch intent is routed, which onNewIntent keeps current.
        if (hasFocus && pasteAwaitingFocus) {
            pasteAwaitingFocus = false;
            handleIntent(getIntent());
        }
    }
}
