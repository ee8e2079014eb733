/*
 * Routes several asynchronous results back to screens and shared stores through one Function1
 * object, with invoke running a different handler for each kind. Each branch casts target to the
 * screen or Context it expects and casts data to the value captured when the callback was built.
 * The index field carries a per-call number, such as a reply position, a map key, or a request
 * counter compared with refreshCount or generation to drop responses that are out of date. Network
 * branches unpack a kotlin.Result, act on success, then check separately for failure, and hand UI
 * work to runOnUiThread or a main-thread Handler. Kind 0 handles a comment reply, kinds 1 and 2
 * update a message list controller, kind 3 a cover image, kind 4 a settings login result, kind 5 a
 * status alert, and the default branch rebuilds CampusActivityStore from a campus activity config
 * and then releases its queued refresh callbacks.
 */
package app.callbacks2;

import app.bcp.MainThreadTask;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

import app.lanvivik.DeferredTask;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.TopicData;
import app.analytics.AnalyticsRunnable;
import app.ui3.KeyValueHolder;
import app.ui3.SharedConstants;
import app.task.ImageCache;
import app.campus.ActionItem;
import app.campus.AppUtils;
import app.campus.CampusActivityCard;
import app.campus.CampusActivityStore;
import app.campus.CampusActivityUi;
import app.campus.FlagHolder;
import app.campus.Label;
import app.campus.Navigator;
import app.campus.Notice;
import app.campus.ToastManager;
import app.campus.ToastTask;
import app.campus.VersionChecker;
import app.util.HashUtils;
import app.text.DataSourceHelper;
import app.toast.ShowToastRunnable;
import app.session.LoginState;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;

import androidx.lifecycle.MutableLiveData;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements the raw Function1, so invoke receives Object and each branch casts it. Kinds 0, 3, 4,
 * 5 and the default branch expect a kotlin.Result, kind 2 expects an Integer, and kind 1 ignores
 * the argument. A kind with no case of its own falls into the default config handler.
 */
public final class UiCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke. The topic detail and cover editor constructors hard-wire 0 and
     * 3, and the other two constructors take it from the caller.
     */
    public final int kind;
    /**
     * Its type depends on kind: reply text (0), FlagHolder (1), LanvivikItem (2), KeyValueHolder
     * (3), LoginState (4), a String passed on to DeferredTask (5), or the user id the request was
     * made for (default). A value of the wrong type throws ClassCastException inside invoke.
     */
    public final Object data;
    /**
     * Each branch casts this to its own screen type, such as HuatiDetailTViewController,
     * LanvivikViewController, ProfileCoverEditor, SettingsViewController or Activity. The default
     * branch only uses it as a Context for preferences and user lookups.
     */
    public final Context target;
    /**
     * The reply position in kind 0, the map key in kinds 1 and 2, and a request counter in kind 3
     * and the default branch. Kinds 4 and 5 forward it unchanged to their runnables.
     */
    public final int index;

    /**
     * Used for kinds whose data is a String, such as 5 and the default config handler. Note the
     * argument order: index, kind, context, data.
     */
    public UiCallback(int index, int kind, Context context, String data) {
        this.kind = kind;
        this.data = data;
        this.target = context;
        this.index = index;
    }

    /**
     * Accepts any data object for an activity target. Its argument order differs from the Context
     * constructor, with kind passed last.
     */
    public UiCallback(AppCompatActivity activity, int index, Object data, int kind) {
        this.kind = kind;
        this.target = activity;
        this.index = index;
        this.data = data;
    }

    /**
     * Always yields kind 0, so invoke treats the result as a comment-reply response for this
     * screen. The text is used as the fallback content when the reply omits it.
     */
    public UiCallback(HuatiDetailTViewController controller, String text, int index) {
        this.kind = 0;
        this.target = controller;
        this.data = text;
        this.index = index;
    }

    /**
     * Always yields kind 3. Before the response is applied, the holder is checked with
     * ImageCache.matches against the editor's current cover path.
     */
    public UiCallback(int index, ProfileCoverEditor editor, KeyValueHolder holder) {
        this.kind = 3;
        this.index = index;
        this.target = editor;
        this.data = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context;
        switch (this.kind) {
            case 0:
                kotlin.Result result = (kotlin.Result) obj;
                context = this.target;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // The target must be the topic detail screen. Both runOnUiThread calls and the
                // Comment construction depend on it.
                HuatiDetailTViewController editor = (HuatiDetailTViewController) context;
                String text = (String) this.data;
                int huatiDefault = HuatiDetailTViewController.DEFAULT_VALUE;
                // This CommentItem2 is built from the raw result with 0 as its second argument. It
                // is queued before the result is inspected, so the screen gets it on success and
                // on failure alike.
                editor.runOnUiThread(new CommentItem2(result, 0, editor));
                // Success and failure are two separate checks, not an if/else. The block below
                // runs when the unboxed value is not a Result.Failure, and the check after it runs
                // whenever exceptionOrNull yields a throwable.
                Object replyResult = d4.ResultShim.unbox(result);
                if (!(replyResult instanceof kotlin.Result.Failure)) {
                    // When no reply object comes back, the branch only logs an error. No comment
                    // is built, and no analytics runnable is posted for that case.
                    app.json.JsonObject reply = ((app.json.JsonObject) replyResult).s("reply");
                    if (reply != null) {
                        // Each field has its own fallback: id and user_id use "0", content uses
                        // the text the user submitted, time1, avatar and school use an empty
                        // string, and the author name uses a placeholder.
                        String replyId = reply.w("id", "0");
                        Intrinsics.checkNotNullExpressionValue(replyId, "optString(...)");
                        String content = reply.w("content", text);
                        Intrinsics.checkNotNullExpressionValue(content, "optString(...)");
                        String time = reply.w("time1", "");
                        Intrinsics.checkNotNullExpressionValue(time, "optString(...)");
                        String authorId = reply.w("user_id", "0");
                        Intrinsics.checkNotNullExpressionValue(authorId, "optString(...)");
                        String authorName = reply.w("user_name", "用户");
                        Intrinsics.checkNotNullExpressionValue(authorName, "optString(...)");
                        Integer authorFlag = com.bumptech.glide.c_2.T(reply);
                        // The avatar value goes through DataSourceHelper.resolveUrl with the API
                        // base before it is stored on the User, alongside the flag read from the
                        // reply.
                        User user = new User(authorId, authorName, DataSourceHelper.resolveUrl("https://api.campus.example", reply.w("avatar", "")), reply.w("school", ""), authorFlag);
                        String atId = reply.w("at_id", "0");
                        Intrinsics.checkNotNullExpressionValue(atId, "optString(...)");
                        // parentId is null when reply.q(0, "pid") returns 0. Otherwise the pid is
                        // read again as a string, with "0" as its fallback.
                        String parentId = reply.q(0, "pid") == 0 ? null : reply.w("pid", "0");
                        String image = reply.w("image", "");
                        Intrinsics.checkNotNullExpressionValue(image, "optString(...)");
                        // Only a non-empty image value is passed to resolveUrl, and an empty one
                        // stays the empty string. The image is read a second time for that call.
                        if (image.length() == 0) {
                            image = "";
                        } else {
                            image = DataSourceHelper.resolveUrl("https://api.campus.example/", reply.w("image", ""));
                        }
                        // Width and height are boxed and passed straight to the Comment.
                        Integer width = reply.q(0, "width");
                        Integer height = reply.q(0, "height");
                        // The constructor's index becomes part of the Comment, so the screen can
                        // place the reply at the position this callback was created for.
                        Comment comment = new Comment(replyId, content, time, user, 0, 0, this.index, atId, parentId, image, width, height);
                        // The finished comment is handed over through a second CommentItem2 with 1
                        // as its last argument, then AnalyticsRunnable 9 follows. Both go through
                        // runOnUiThread in that order.
                        editor.runOnUiThread(new CommentItem2(editor, comment, 1));
                        editor.runOnUiThread(new AnalyticsRunnable(9));
                    } else {
                        Log.e("CommentSubmit", "无法找到 reply 数据");
                    }
                }
                // This check runs after the success block too. Only a non-null throwable logs the
                // error and posts AnalyticsRunnable 10.
                Throwable error = d4.ResultShim.exceptionOrNull(replyResult);
                if (error != null) {
                    Log.e("CommentSubmit", "评论发送失败", error);
                    editor.runOnUiThread(new AnalyticsRunnable(10));
                }
                return unit;
            case 1:
                context = this.target;
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                LanvivikViewController lanvivik = (LanvivikViewController) context;
                // The FlagHolder captured at construction is used only for the identity comparison
                // below.
                FlagHolder flag = (FlagHolder) this.data;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivik, "this$0");
                // The comparison is by reference. State is cleared only while the entry at index
                // is still the exact FlagHolder this callback captured, so a newer holder stored
                // there later leaves everything untouched.
                if (lanvivik.followStates.get(this.index) == flag) {
                    lanvivik.followStates.remove(Integer.valueOf(this.index));
                    lanvivik.inFlightCuids.remove(this.index);
                    // This is called after both the follow state and the in-flight entry are
                    // removed, so the controller no longer sees the slot as pending.
                    lanvivik.prefetchVisibleScreens();
                }
                return unit2;
            case 2:
                // obj is the new count for the message whose id matches root.id.
                int count = (Integer) obj;
                context = this.target;
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                LanvivikViewController controller = (LanvivikViewController) context;
                // Only the root's id is used. The item actually replaced is the copy found in the
                // adapter, not root itself.
                LanvivikItem root = (LanvivikItem) this.data;
                int pageSize2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(root, "$root");
                // This returns null when no adapter and RecyclerView pair belongs to this index.
                // The cached lists and allMessages are still updated in that case.
                kotlin.Pair viewHolderPair = controller.findViewHolderPair(this.index);
                String id = root.id;
                LanvivikItem updated = null;
                LanvivikItem found;
                LanvivikMessageAdapter adapter;
                if (viewHolderPair != null && (adapter = (LanvivikMessageAdapter) viewHolderPair.getFirst()) != null) {
                    // Searches a snapshot copy of adapter.messages for the first item with the
                    // same id. candidate ends as null when no item matches.
                    Iterator it = ((Iterable) CollectionsKt.toList(adapter.messages)).iterator();
                    Object candidate;
                    while (true) {
                        if (!it.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = it.next();
                        if (Intrinsics.areEqual(((LanvivikItem) candidate).id, id)) {
                            break;
                        }
                    }
                    found = (LanvivikItem) candidate;
                } else {
                    found = null;
                }
                if (found != null) {
                    // withCount builds the updated item only when a match exists, so updated stays
                    // null otherwise.
                    updated = MessageHelpersKt.withCount(count, found);
                }
                // Prefers the cache for the current channel and falls back to topicCache. putCache
                // runs only when updateItemFlag returns true for that cache.
                TopicData cachedData = controller.getCachedData(this.index, controller.channel);
                if (cachedData == null) {
                    cachedData = (TopicData) controller.topicCache.get(this.index);
                }
                if (cachedData != null && LanvivikViewController.updateItemFlag(id, cachedData.messages, count)) {
                    controller.putCache(this.index, cachedData);
                }
                // The controller's full message list is updated whatever updateItemFlag returns.
                LanvivikViewController.updateItemFlag(id, controller.allMessages, count);
                if (viewHolderPair != null) {
                    LanvivikMessageAdapter pairAdapter = (LanvivikMessageAdapter) viewHolderPair.getFirst();
                    RecyclerView recyclerView = (RecyclerView) viewHolderPair.getSecond();
                    // The adapter is touched only when the item was found and withCount returned a
                    // different object. A negative position from replaceMessage skips
                    // refreshAdapter.
                    if (found != null && updated != found) {
                        Intrinsics.checkNotNull(updated);
                        int position = pairAdapter.replaceMessage(updated, id);
                        if (position >= 0) {
                            LanvivikViewController.refreshAdapter(pairAdapter, recyclerView, position);
                        }
                    }
                }
                return unit3;
            case 3:
                kotlin.Result result4 = (kotlin.Result) obj;
                context = this.target;
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                // The target must be a ProfileCoverEditor. Its refreshCount, loading and
                // coverPathProvider decide whether this response still applies.
                ProfileCoverEditor coverEditor = (ProfileCoverEditor) context;
                KeyValueHolder current = (KeyValueHolder) this.data;
                int editorDefault = ProfileCoverEditor.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(coverEditor, "this$0");
                Object loadResult = d4.ResultShim.unbox(result4);
                if (!(loadResult instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) loadResult;
                    // All guards must pass: index equals refreshCount, loading is false, the
                    // activity is neither finishing nor destroyed, and response.q(1, "alert")
                    // returns 0. For example, once refreshCount has moved to 3, a callback built
                    // with index 2 is ignored.
                    if (this.index == coverEditor.refreshCount && !coverEditor.loading && !coverEditor.isFinishing() && !coverEditor.isDestroyed() && response.q(1, "alert") == 0) {
                        ImageCache imageCache = SharedConstants.instance;
                        // The captured holder must still match the current cover path. Otherwise a
                        // cover chosen after the request started would be replaced by this older
                        // response.
                        if (imageCache.matches((String) coverEditor.coverPathProvider.a(), current)) {
                            // resumed is set only when q(0, "pending") returns 1. It drives both
                            // the label and the enabled state below.
                            coverEditor.resumed = response.q(0, "pending") == 1;
                            String coverPath = (String) coverEditor.coverPathProvider.a();
                            String newUrl = response.w("url", "");
                            Intrinsics.checkNotNullExpressionValue(newUrl, "optString(...)");
                            // The cover is applied from imageCache.put with the current path and
                            // the url field, which defaults to an empty string.
                            coverEditor.applyCover(imageCache.put(coverPath, newUrl, null));
                            TextView textView = coverEditor.changeButton;
                            // Throws UninitializedPropertyAccessException if changeButton has not
                            // been assigned yet. The same guard repeats before the second use.
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("change");
                                throw null;
                            }
                            // The label is chosen in priority order: loading first, then resumed,
                            // then the default change text.
                            textView.setText(coverEditor.loading ? "正在上传…" : coverEditor.resumed ? "背景审核中" : "换背景");
                            TextView textView2 = coverEditor.changeButton;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("change");
                                throw null;
                            }
                            // The button is enabled only when neither loading nor resumed is set.
                            textView2.setEnabled((coverEditor.loading || coverEditor.resumed) ? false : true);
                        }
                    }
                }
                // A failed load shows a short toast on the editor. A successful response rejected
                // by the guards above shows nothing.
                if (d4.ResultShim.exceptionOrNull(loadResult) != null) {
                    Toast.makeText(coverEditor, "背景加载失败，请返回后重试", 0).show();
                }
                return unit4;
            case 4:
                kotlin.Result result5 = (kotlin.Result) obj;
                context = this.target;
                kotlin.Unit unit5 = kotlin.Unit.INSTANCE;
                int settingsDefault = SettingsViewController.NO_FLAG;
                // This branch does no work itself. It only passes the settings screen, index,
                // captured LoginState and raw result on.
                SettingsViewController settings = (SettingsViewController) context;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                LoginState loginState = (LoginState) this.data;
                // Success and failure are both handled inside MainThreadTask on the UI thread.
                settings.runOnUiThread(new MainThreadTask(settings, this.index, loginState, result5));
                return unit5;
            case 5:
                kotlin.Result result6 = (kotlin.Result) obj;
                Activity activity = (Activity) this.target;
                // alert stays 0 unless the status holds a value that can be read as a number.
                int alert = 0;
                Object fetchResult = d4.ResultShim.unbox(result6);
                boolean failed = fetchResult instanceof kotlin.Result.Failure;
                // Both the success and failure runnables go through this shared main Handler.
                Handler mainHandler = ToastManager.mainHandler;
                if (!failed) {
                    app.json.JsonObject status = (app.json.JsonObject) fetchResult;
                    // The alert value may be a number, a numeric string or a boolean. For example,
                    // 2 gives 2, "3" gives 3, "x" leaves 0, true gives 1, and false leaves 0.
                    Object alertValue = status.n("alert");
                    if (alertValue != null) {
                        if (alertValue instanceof Number) {
                            alert = ((Number) alertValue).intValue();
                        } else if (alertValue instanceof String) {
                            Integer parsedAlert = StringsKt.toIntOrNull((String) alertValue);
                            if (parsedAlert != null) {
                                alert = parsedAlert.intValue();
                            }
                        } else if ((alertValue instanceof Boolean) && ((Boolean) alertValue).booleanValue()) {
                            alert = 1;
                        }
                    }
                    // DeferredTask gets the parsed alert along with the whole status object. It is
                    // posted only when the fetch succeeded.
                    mainHandler.post(new DeferredTask((String) this.data, activity, alert, this.index, status));
                }
                // The result is unboxed again here. A failure posts ShowToastRunnable with
                // argument 1, and nothing else happens for it.
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result6)) != null) {
                    mainHandler.post(new ShowToastRunnable(activity, 1));
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result7 = (kotlin.Result) obj;
                context = this.target;
                final kotlin.Unit unit6 = kotlin.Unit.INSTANCE;
                // data holds the user id the request was made for. Store writes below are skipped
                // if the signed-in user has changed since then.
                String currentUserId = (String) this.data;
                Intrinsics.checkNotNullParameter(context, "$context");
                Object entryResult = d4.ResultShim.unbox(result7);
                if (!(entryResult instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject object = (app.json.JsonObject) entryResult;
                    // Both the same user and q(1, "code") returning 0 are required before any
                    // CampusActivityStore field is written.
                    if (Intrinsics.areEqual(currentUserId, AppUtils.getUserId(context)) && object.q(1, "code") == 0) {
                        String userIdAtStart = CampusActivityStore.cachedUserKey;
                        app.json.JsonObject prompt = object.s("topic_reply_prompt");
                        String userId = AppUtils.getUserId(context);
                        // A blank user id counts as absent, which also turns off the prompt
                        // caching below.
                        if (userId == null || StringsKt.isBlank(userId)) {
                            userId = null;
                        }
                        // Both prompt texts are kept only when they are Strings. A number or
                        // object in those fields counts as absent.
                        Object promptText = prompt != null ? prompt.n("text") : null;
                        String replyPromptText = promptText instanceof String ? (String) promptText : null;
                        Object promptExperience = prompt != null ? prompt.n("experience_text") : null;
                        String experienceText = promptExperience instanceof String ? (String) promptExperience : null;
                        // The prompt is cached only for version 1 when the user id and both texts
                        // are present.
                        if (prompt != null && prompt.q(0, "version") == 1 && userId != null && replyPromptText != null && experienceText != null) {
                            // Keys are scoped to the user. For example, user 42 writes
                            // text_v2_42.text, text_v2_42.experience and text_v2_42.expires.
                            String keyPrefix = "text_v2_".concat(userId);
                            long ttlMillis = M4.d_2.y(prompt.q(0, "ttl_seconds"), 0, 300) * 1000L;
                            // The expiry stored is the current time plus ttlMillis, so readers can
                            // compare it with System.currentTimeMillis. apply writes the
                            // preferences asynchronously.
                            context.getSharedPreferences("topic_reply_prompt", 0).edit().putString(keyPrefix + ".text", replyPromptText)
                                    .putString(keyPrefix + ".experience", experienceText)
                                    .putLong(keyPrefix + ".expires", System.currentTimeMillis() + ttlMillis).apply();
                        }
                        // voucher_settings_entry_enabled gates the Settings 券 row (isSessionReady).
                        CampusActivityStore.activeUser = Intrinsics.areEqual(object.n("voucher_settings_entry_enabled"), Boolean.TRUE);
                        object.q(0, "profile_identity_detail_enabled");
                        object.q(0, "version");
                        // Both text maps are emptied before being refilled, so keys absent from
                        // this response do not keep older values.
                        CampusActivityStore.remoteTexts.clear();
                        CampusActivityStore.localTexts.clear();
                        app.json.JsonObject copy = object.s("copy");
                        if (copy != null) {
                            // Every key of the copy object is stored as a string, with an empty
                            // string when the value cannot be read that way.
                            Iterator copyKeys = copy.m();
                            while (copyKeys.hasNext()) {
                                String copyKey = (String) copyKeys.next();
                                CampusActivityStore.remoteTexts.put(copyKey, copy.w(copyKey, ""));
                            }
                        }
                        // Action texts go into localTexts the same way copy texts go into
                        // remoteTexts.
                        app.json.JsonObject actionTexts = object.s("actions");
                        if (actionTexts != null) {
                            Iterator actionKeys = actionTexts.m();
                            while (actionKeys.hasNext()) {
                                String actionKey = (String) actionKeys.next();
                                CampusActivityStore.localTexts.put(actionKey, actionTexts.w(actionKey, ""));
                            }
                        }
                        // invite_no is read through HashUtils.optString with an empty default.
                        CampusActivityStore.languageTag = HashUtils.optString(object, "invite_no", "", "optString(...)");
                        app.json.JsonObject invite = object.s("invite");
                        // Absent invite or wallet objects are replaced by new empty JsonObjects,
                        // so later campusConfig reads in this method never hit null.
                        CampusActivityStore.activitiesCache = invite == null ? new app.json.JsonObject() : invite;
                        app.json.JsonObject wallet = object.s("wallet");
                        CampusActivityStore.campusConfig = wallet == null ? new app.json.JsonObject() : wallet;
                        CampusActivityUi emptyUi = CampusActivityUi.EMPTY;
                        // Only schema_version 1 is parsed. Any other value, or none at all, yields
                        // CampusActivityUi.EMPTY and clears every card and the notice.
                        Map entryMap = CampusActivityStore.toMap(object.s("campus_activity_ui"));
                        Integer schemaVersion = Navigator.toIntInRange(entryMap.get("schema_version"));
                        CampusActivityUi campusActivityUi;
                        if (schemaVersion == null || schemaVersion.intValue() != 1) {
                            campusActivityUi = CampusActivityUi.EMPTY;
                        } else {
                            // At most 50 rows are taken before filtering, so rejected rows still
                            // count toward that limit.
                            Iterable rawCards = (Iterable) CollectionsKt.take((Iterable) Navigator.toMapList(entryMap.get("cards")), 50);
                            ArrayList cards = new ArrayList<>();
                            for (Map rawCard : (Iterable<Map>) rawCards) {
                                Intrinsics.checkNotNullParameter(rawCard, "row");
                                String cardId = Navigator.formatMessage(100, rawCard.get("id"));
                                String cardTitle = Navigator.formatMessage(100, rawCard.get("title"));
                                Integer visible = Navigator.toIntInRange(rawCard.get("visible"));
                                CampusActivityCard campusActivityCard;
                                // A card is kept only when visible is exactly 1 and both id and
                                // title are non-blank. Every other row becomes null and is
                                // skipped.
                                if (visible != null && visible.intValue() == 1 && !StringsKt.isBlank(cardId) && !StringsKt.isBlank(cardTitle)) {
                                    Object displaySubtitle = rawCard.get("display_subtitle");
                                    // display_subtitle is used when it is a String. Otherwise
                                    // subtitle is used, whatever its type.
                                    Object subtitleValue = displaySubtitle instanceof String ? (String) displaySubtitle : null;
                                    if (subtitleValue == null) {
                                        subtitleValue = rawCard.get("subtitle");
                                    }
                                    String subtitle = Navigator.formatMessage(1000, subtitleValue);
                                    String statusText = Navigator.formatMessage(200, rawCard.get("status_text"));
                                    // At most 30 block rows are read. Any row for which parseBlock
                                    // returns null is dropped.
                                    Iterable rawBlocks = (Iterable) CollectionsKt.take((Iterable) Navigator.toMapList(rawCard.get("blocks")), 30);
                                    ArrayList blocks = new ArrayList<>();
                                    for (Map rawBlock : (Iterable<Map>) rawBlocks) {
                                        Label label = AppUtils.parseBlock(rawBlock);
                                        if (label != null) {
                                            blocks.add(label);
                                        }
                                    }
                                    // Keep only map entries of "detail_blocks"; missing or non-list values become empty
                                    Object detailValue = rawCard.get("detail_blocks");
                                    List detailList = detailValue instanceof List ? (List) detailValue : null;
                                    Object detailMaps;
                                    if (detailList != null) {
                                        ArrayList maps = new ArrayList<>();
                                        detailMaps = maps;
                                        for (Object item : (Iterable) detailList) {
                                            Map itemMap = item instanceof Map ? (Map) item : null;
                                            if (itemMap != null) {
                                                maps.add(itemMap);
                                            }
                                        }
                                    } else {
                                        detailMaps = null;
                                    }
                                    kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                                    if (detailMaps == null) {
                                        detailMaps = emptyList;
                                    }
                                    // The cap of 60 is applied after non-map items are removed, so
                                    // 60 valid maps can still be parsed.
                                    Iterable rawDetailBlocks = (Iterable) CollectionsKt.take((Iterable) detailMaps, 60);
                                    ArrayList detailBlocks = new ArrayList<>();
                                    for (Map rawDetailBlock : (Iterable<Map>) rawDetailBlocks) {
                                        Label detailLabel = AppUtils.parseBlock(rawDetailBlock);
                                        if (detailLabel != null) {
                                            detailBlocks.add(detailLabel);
                                        }
                                    }
                                    Object actionsValue = rawCard.get("actions");
                                    List actionList = actionsValue instanceof List ? (List) actionsValue : null;
                                    ArrayList actionMaps;
                                    if (actionList != null) {
                                        actionMaps = new ArrayList<>();
                                        for (Object item : (Iterable) actionList) {
                                            Map itemMap = item instanceof Map ? (Map) item : null;
                                            if (itemMap != null) {
                                                actionMaps.add(itemMap);
                                            }
                                        }
                                    } else {
                                        actionMaps = null;
                                    }
                                    // At most six map entries are considered as actions. Each is
                                    // validated separately, so fewer may survive.
                                    Iterable rawActions = (Iterable) CollectionsKt.take((Iterable) (actionMaps == null ? emptyList : actionMaps), 6);
                                    ArrayList actionItems = new ArrayList<>();
                                    for (Map rawAction : (Iterable<Map>) rawActions) {
                                        Intrinsics.checkNotNullParameter(rawAction, "row");
                                        String actionType = Navigator.formatMessage(100, rawAction.get("type"));
                                        String actionTitle = Navigator.formatMessage(60, rawAction.get("title"));
                                        String rawUrl = Navigator.formatMessage(2000, rawAction.get("url"));
                                        // Only https links to the allowed hosts on the default port pass; anything else becomes null
                                        Object urlResult;
                                        try {
                                            URI uri = new URI(rawUrl);
                                            String scheme = uri.getScheme();
                                            String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                                            urlResult = null;
                                            if (Intrinsics.areEqual(lowerScheme, "https")) {
                                                Set allowedHosts = SetsKt.setOf(new String[]{"campus.example", "www.campus.example"});
                                                String host = uri.getHost();
                                                String lowerHost = host != null ? host.toLowerCase(Locale.ROOT) : null;
                                                // For example, an https URL on one of the two
                                                // allowed hosts with no port or port 443 passes. The
                                                // http scheme, another host, user info, port 8443,
                                                // or a backslash anywhere in the raw string all give
                                                // null.
                                                if (CollectionsKt.contains(allowedHosts, lowerHost) && uri.getRawUserInfo() == null
                                                        && SetsKt.setOf(new Integer[]{-1, 443}).contains(uri.getPort())
                                                        && !StringsKt.contains(rawUrl, '\\', false)) {
                                                    urlResult = rawUrl;
                                                }
                                            }
                                        } catch (Throwable e) {
                                            // The value assigned in the catch is cleared just
                                            // below when it is a Result.Failure, so a URL that
                                            // cannot be parsed also ends up null.
                                            urlResult = com.bumptech.glide.c_2.n(e);
                                        }
                                        if (urlResult instanceof kotlin.Result.Failure) {
                                            urlResult = null;
                                        }
                                        String actionUrl = (String) urlResult;
                                        ActionItem actionItem;
                                        // Only the four listed types pass, and the title must be
                                        // non-blank. A web action additionally needs a URL that
                                        // passed the check, while the other types accept a null
                                        // URL.
                                        if (SetsKt.setOf(new String[]{"detail", "wallet", "invite", "web"}).contains(actionType)
                                                && !StringsKt.isBlank(actionTitle) && (!actionType.equals("web") || actionUrl != null)) {
                                            Object enabledValue = rawAction.get("enabled");
                                            Integer enabledInt;
                                            String enabledText;
                                            int enabledNumber;
                                            // enabled is parsed from its string form and must fall
                                            // within 0 to 1000000000. Only exactly 1 enables the
                                            // action: 1 and "1" do, while true, 1.0, 2 or -1 leave
                                            // it disabled.
                                            if (enabledValue == null || (enabledText = enabledValue.toString()) == null
                                                    || (enabledInt = StringsKt.toIntOrNull(enabledText)) == null
                                                    || (enabledNumber = enabledInt.intValue()) < 0
                                                    || enabledNumber >= 1000000001) {
                                                enabledInt = null;
                                            }
                                            boolean actionEnabled = enabledInt != null && enabledInt.intValue() == 1;
                                            Object reasonValue = rawAction.get("disabled_reason");
                                            String reason = reasonValue instanceof String ? (String) reasonValue : null;
                                            if (reason == null) {
                                                reason = "";
                                            }
                                            // The reason is trimmed and cut to 500 characters,
                                            // then each literal backslash-n becomes a real
                                            // newline. Cutting first means the result can only
                                            // shrink, never grow past 500.
                                            String disabledReason = StringsKt.replace(StringsKt.take(StringsKt.trim(reason).toString(), 500), "\\n", "\n", false);
                                            actionItem = new ActionItem(actionType, actionTitle, actionEnabled, disabledReason, actionUrl);
                                        } else {
                                            actionItem = null;
                                        }
                                        if (actionItem != null) {
                                            actionItems.add(actionItem);
                                        }
                                    }
                                    String readKeyValue = Navigator.formatMessage(160, rawCard.get("read_key"));
                                    // read_key must look like campus-activity-<1 to 20 digits>:<1
                                    // to 10 digits>, with no leading zero in either number. For
                                    // example, campus-activity-12:3 passes, while
                                    // campus-activity-012:3 becomes an empty key.
                                    Pattern pattern = Pattern.compile("campus-activity-[1-9][0-9]{0,19}:[1-9][0-9]{0,9}");
                                    if (!pattern.matcher(readKeyValue).matches()) {
                                        readKeyValue = null;
                                    }
                                    String readKey = readKeyValue == null ? "" : readKeyValue;
                                    String cardKind = Navigator.formatMessage(100, rawCard.get("kind"));
                                    String rawCoverUrl = Navigator.formatMessage(2000, rawCard.get("cover_url"));
                                    // Same https/host/port check for the cover; rejected URLs become ""
                                    Object coverValue;
                                    try {
                                        URI uri = new URI(rawCoverUrl);
                                        coverValue = "";
                                        // Unlike action URLs, the backslash test comes before the
                                        // scheme check here. The allowed host set also has three
                                        // entries instead of two.
                                        if (!StringsKt.contains(rawCoverUrl, '\\', false)) {
                                            String scheme = uri.getScheme();
                                            String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                                            if (Intrinsics.areEqual(lowerScheme, "https")) {
                                                Set coverHosts = SetsKt.setOf(new String[]{"campus.example",
                                                        "api.campus.example",
                                                        "oss.campus.example"});
                                                String coverHost = uri.getHost();
                                                String lowerCoverHost = coverHost != null ? coverHost.toLowerCase(Locale.ROOT) : null;
                                                if (CollectionsKt.contains(coverHosts, lowerCoverHost) && uri.getRawUserInfo() == null
                                                        && SetsKt.setOf(new Integer[]{-1, 443}).contains(uri.getPort())) {
                                                    coverValue = rawCoverUrl;
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        coverValue = com.bumptech.glide.c_2.n(e);
                                    }
                                    // A rejected or unparsable cover URL becomes "" rather than
                                    // null, so CampusActivityCard always receives a String.
                                    if (coverValue instanceof kotlin.Result.Failure) {
                                        coverValue = "";
                                    }
                                    String coverUrl = (String) coverValue;
                                    boolean showHelp;
                                    // show_help defaults to true only when the key is absent. A
                                    // present key whose value is null, or anything other than
                                    // exactly 1, gives false.
                                    if (rawCard.containsKey("show_help")) {
                                        Object helpValue = rawCard.get("show_help");
                                        Integer helpInt;
                                        String helpText;
                                        int helpNumber;
                                        if (helpValue == null || (helpText = helpValue.toString()) == null
                                                || (helpInt = StringsKt.toIntOrNull(helpText)) == null
                                                || (helpNumber = helpInt.intValue()) < 0 || helpNumber >= 1000000001) {
                                            helpInt = null;
                                        }
                                        showHelp = helpInt != null && helpInt.intValue() == 1;
                                    } else {
                                        showHelp = true;
                                    }
                                    Object extraValue = rawCard.get("extra_reward_available");
                                    Integer extraInt;
                                    String extraText;
                                    int extraNumber;
                                    // extra_reward_available defaults to false and uses the same 0
                                    // to 1000000000 parse as enabled.
                                    if (extraValue == null || (extraText = extraValue.toString()) == null
                                            || (extraInt = StringsKt.toIntOrNull(extraText)) == null
                                            || (extraNumber = extraInt.intValue()) < 0 || extraNumber >= 1000000001) {
                                        extraInt = null;
                                    }
                                    boolean extraReward = extraInt != null && extraInt.intValue() == 1;
                                    campusActivityCard = new CampusActivityCard(cardId, cardTitle, subtitle, statusText, blocks, detailBlocks, actionItems, readKey, cardKind, coverUrl, showHelp, extraReward);
                                } else {
                                    campusActivityCard = null;
                                }
                                if (campusActivityCard != null) {
                                    cards.add(campusActivityCard);
                                }
                            }
                            // Cards whose id starts with campus-preview- are dropped, then
                            // duplicate ids are removed, keeping the first. For example, ids a, b,
                            // a, campus-preview-x leave a, b.
                            ArrayList visibleCards = new ArrayList<>();
                            for (Object item : cards) {
                                if (!StringsKt.startsWith(((CampusActivityCard) item).cardId, "campus-preview-", false)) {
                                    visibleCards.add(item);
                                }
                            }
                            HashSet seenIds = new HashSet<>();
                            ArrayList uniqueCards = new ArrayList<>();
                            for (Object item : visibleCards) {
                                if (seenIds.add(((CampusActivityCard) item).cardId)) {
                                    uniqueCards.add(item);
                                }
                            }
                            // A notice needs enabled set to 1. When no cards remain, it also needs
                            // preview and repeat_on_launch both set to 1; when at least one card
                            // remains, those two fields are not checked.
                            Object noticeValue = entryMap.get("notice");
                            Map noticeMap = noticeValue instanceof Map ? (Map) noticeValue : null;
                            Notice parsedNotice;
                            if (noticeMap != null) {
                                Integer noticeEnabled = Navigator.toIntInRange(noticeMap.get("enabled"));
                                if (noticeEnabled != null && noticeEnabled.intValue() == 1) {
                                    if (uniqueCards.isEmpty()) {
                                        Integer noticePreview = Navigator.toIntInRange(noticeMap.get("preview"));
                                        if (noticePreview != null && noticePreview.intValue() == 1) {
                                            Integer noticeRepeat = Navigator.toIntInRange(noticeMap.get("repeat_on_launch"));
                                            if (noticeRepeat == null || noticeRepeat.intValue() != 1) {
                                                noticeMap = null;
                                            }
                                        } else {
                                            noticeMap = null;
                                        }
                                    }
                                } else {
                                    noticeMap = null;
                                }
                                if (noticeMap != null) {
                                    String noticeId = Navigator.formatMessage(100, noticeMap.get("id"));
                                    String noticeTitle = Navigator.formatMessage(100, noticeMap.get("title"));
                                    Object bodyValue = noticeMap.get("display_body");
                                    // display_body is used whenever it is non-null, even if it is
                                    // not a String. body is the fallback.
                                    String noticeBody = Navigator.formatMessage(2000, bodyValue == null ? noticeMap.get("body") : bodyValue);
                                    String buttonTitle = Navigator.formatMessage(40, noticeMap.get("button_title"));
                                    // id, title and button title must all be non-blank. An absent
                                    // revision counts as 0.
                                    if (!StringsKt.isBlank(noticeId) && !StringsKt.isBlank(noticeTitle) && !StringsKt.isBlank(buttonTitle)) {
                                        Integer revisionValue = Navigator.toIntInRange(noticeMap.get("revision"));
                                        int revision = revisionValue != null ? revisionValue.intValue() : 0;
                                        String secondaryTitle = Navigator.formatMessage(40, noticeMap.get("secondary_button_title"));
                                        Integer autoPresentValue = Navigator.toIntInRange(noticeMap.get("auto_present"));
                                        boolean autoPresent = autoPresentValue != null && autoPresentValue.intValue() == 1;
                                        Integer previewValue = Navigator.toIntInRange(noticeMap.get("preview"));
                                        boolean preview = previewValue != null && previewValue.intValue() == 1;
                                        Integer repeatValue = Navigator.toIntInRange(noticeMap.get("repeat_on_launch"));
                                        boolean repeatOnLaunch = repeatValue != null && repeatValue.intValue() == 1;
                                        parsedNotice = new Notice(noticeId, revision, noticeTitle, noticeBody, buttonTitle, secondaryTitle, autoPresent, preview, repeatOnLaunch);
                                    } else {
                                        parsedNotice = null;
                                    }
                                } else {
                                    parsedNotice = null;
                                }
                            } else {
                                parsedNotice = null;
                            }
                            campusActivityUi = new CampusActivityUi(uniqueCards, parsedNotice);
                        }
                        // The whole entry state is replaced, and the store is marked as loaded for
                        // currentUserId before the verification-dependent steps read it.
                        CampusActivityStore.entryState = campusActivityUi;
                        CampusActivityStore.activitiesLoaded = true;
                        CampusActivityStore.activeUserKey = currentUserId;
                        CampusActivityStore.canReply = true;
                        String previousUserId = CampusActivityStore.cachedUserKey;
                        // isVerified() is read after canReply has been set to true above. Moving
                        // this line earlier could leave cachedUserKey from the previous state.
                        CampusActivityStore.cachedUserKey = CampusActivityStore.isVerified() ? currentUserId : null;
                        Set readKeys;
                        // When verified, the set holds each non-blank card read key. Otherwise it
                        // is empty.
                        if (CampusActivityStore.isVerified()) {
                            Iterable entryCards = (Iterable) CampusActivityStore.entryState.cards;
                            ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entryCards, 10));
                            for (CampusActivityCard entryCard : (Iterable<CampusActivityCard>) entryCards) {
                                keys.add(entryCard.readKey);
                            }
                            ArrayList nonBlankKeys = new ArrayList<>();
                            for (Object key : keys) {
                                if (!StringsKt.isBlank((String) key)) {
                                    nonBlankKeys.add(key);
                                }
                            }
                            readKeys = CollectionsKt.toSet(nonBlankKeys);
                        } else {
                            readKeys = kotlin.collections.EmptySet.INSTANCE;
                        }
                        CampusActivityStore.activitySet = readKeys;
                        Notice activeNotice = CampusActivityStore.entryState.notice;
                        if (activeNotice != null) {
                            String noticeUserId = CampusActivityStore.cachedUserKey;
                            // The notice is dropped unless the store is verified and a user id
                            // exists. A preview notice also needs isAllowedUser to accept that
                            // user.
                            if (!CampusActivityStore.isVerified() || currentUserId == null || (activeNotice.isPreview && !activeNotice.isAllowedUser(currentUserId))) {
                                activeNotice = null;
                            }
                        }
                        // The notice key is built from id, a colon and revision. For example, id
                        // welcome at revision 2 gives welcome:2. With no active notice, the backup
                        // is the empty set.
                        CampusActivityStore.activitySetBackup = activeNotice != null ? com.bumptech.glide.c_2.M(activeNotice.id + ":" + activeNotice.revision) : kotlin.collections.EmptySet.INSTANCE;
                        Set readKeySet = CampusActivityStore.activitySet;
                        Collection noticeKeys = CampusActivityStore.activitySetBackup;
                        int size = noticeKeys.size();
                        // activitySet is rebuilt as a LinkedHashSet with the read keys first and
                        // the notice keys after. Iteration keeps that order, and a duplicate key
                        // appears only once.
                        int initialCapacity = MapsKt.mapCapacity(readKeySet.size() + size);
                        LinkedHashSet linkedHashSet = new LinkedHashSet(initialCapacity);
                        linkedHashSet.addAll(readKeySet);
                        CollectionsKt.addAll(linkedHashSet, noticeKeys);
                        CampusActivityStore.activitySet = linkedHashSet;
                        MutableLiveData statusLiveData = VersionChecker.statusLiveData;
                        String pendingUserId = CampusActivityStore.cachedUserKey;
                        // hasPending is true only when verified and pending_red_packet_count is
                        // above 0. It is posted to the main handler inside ToastTask.
                        boolean hasPending = CampusActivityStore.isVerified() && CampusActivityStore.campusConfig.q(0, "pending_red_packet_count") > 0;
                        VersionChecker.mainHandler.post(new ToastTask(context, currentUserId, hasPending, 1));
                    }
                }
                // This runs whether or not the config request succeeded, as long as the signed-in
                // user is still the requester. On failure it uses whatever campusConfig and
                // canReply already hold.
                if (Intrinsics.areEqual(currentUserId, AppUtils.getUserId(context))) {
                    CampusActivityStore.profileUserKey = currentUserId;
                    if (CampusActivityStore.canReply) {
                        String walletUserId = CampusActivityStore.cachedUserKey;
                        // pendingSet is replaced only when wallet_notice_supported is 1, and
                        // otherwise keeps its previous value. An absent array gives an empty set,
                        // and repeated keys collapse in toSet.
                        if (CampusActivityStore.campusConfig.q(0, "wallet_notice_supported") == 1) {
                            app.json.JsonArray unreadArray = CampusActivityStore.campusConfig.r("unread_red_packet_keys");
                            Set unreadKeys;
                            if (unreadArray == null) {
                                unreadKeys = kotlin.collections.EmptySet.INSTANCE;
                            } else {
                                // Each element of the array is read by its index and collected
                                // into a list before being turned into a set.
                                kotlin.ranges.IntProgression indices = M4.d_2.l0(0, unreadArray.a.size());
                                ArrayList unreadList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                                Iterator indexIterator = indices.iterator();
                                while (((kotlin.ranges.IntProgressionIterator) indexIterator).hasNext()) {
                                    unreadList.add(unreadArray.o(((kotlin.collections.IntIterator) indexIterator).nextInt()));
                                }
                                unreadKeys = CollectionsKt.toSet(unreadList);
                            }
                            CampusActivityStore.pendingSet = unreadKeys;
                        }
                    }
                    Boolean campusVerified;
                    // profileFlag is null when canReply is false, which keeps "not known yet"
                    // separate from "not verified".
                    if (CampusActivityStore.canReply) {
                        String verifiedUserId = CampusActivityStore.cachedUserKey;
                        campusVerified = CampusActivityStore.campusConfig.q(0, "campus_verified") == 1;
                    } else {
                        campusVerified = null;
                    }
                    CampusActivityStore.profileFlag = campusVerified;
                    // Only the request whose index still equals generation may write the
                    // pending red packet flag. A slower, older response cannot overwrite the value
                    // from a newer one.
                    if (this.index == CampusActivityStore.generation) {
                        Boolean hasPendingRedPacket;
                        if (CampusActivityStore.canReply) {
                            String generationUserId = CampusActivityStore.cachedUserKey;
                            hasPendingRedPacket = CampusActivityStore.campusConfig.q(0, "pending_red_packet_count") > 0;
                        } else {
                            hasPendingRedPacket = null;
                        }
                        CampusActivityStore.profileFlagOverride = hasPendingRedPacket;
                    }
                }
                // This runs on every path through the default branch, whether the request
                // succeeded, failed or belonged to another user, so queued callers are released.
                ArrayList pendingCallbacks = CampusActivityStore.pendingRefreshCallbacks;
                List callbacks;
                // fetching is reset, and the queue is copied and cleared under the list's lock.
                // The callbacks run afterwards outside the lock, so one of them can queue new work
                // without blocking.
                synchronized (pendingCallbacks) {
                    CampusActivityStore.fetching = false;
                    callbacks = CollectionsKt.toList(pendingCallbacks);
                    pendingCallbacks.clear();
                }
                String notifiedUserId = CampusActivityStore.cachedUserKey;
                // Store listeners are notified before the queued callbacks run, in the order they
                // were queued.
                CampusActivityStore.notifyCallbacks();
                for (kotlin.jvm.functions.Function0 callback : (List<kotlin.jvm.functions.Function0>) callbacks) {
                    callback.invoke();
                }
                return unit6;
        }
    }
}
