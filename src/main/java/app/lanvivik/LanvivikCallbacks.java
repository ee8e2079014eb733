/*
 * Routes two-argument callbacks from a LanvivikViewController to one of ten behaviours, chosen by
 * the kind fixed at construction, so one class serves as many small listeners. Most kinds check
 * their arguments and forward them to a single controller method; kind 5 instead returns a Boolean
 * anchor comparison. Kind 1 holds the send flow: it trims the input, refuses while a send is in
 * flight or when the controller's rate check trips, then picks the multi-image, single-image or
 * text-only request. It attaches an optional reference resolved from the draft target, an @mention
 * or the quoted author, and passes the request to ApiClient with a callback object that also
 * receives the reference holders. The controller's hasNextPage field acts as the in-flight flag
 * across these paths: it is set before the request, and this method clears it only when the input
 * lock refuses.
 */
package app.lanvivik;

import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import app.campus.ShareTarget2;
import app.campus.ShareUtils;

import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;
import app.collections.MapUtils;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.TopNavBar;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;


import app.message.TopicShareInsetsListener;

import app.text.match.IntParser;
import app.text.match.StringUtils;
import java.util.List;
import kotlin.text.MatchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Function2, so an instance can be passed wherever a two-argument lambda is expected.
 * invoke casts both untyped arguments according to kind, so the caller must supply the types that
 * kind expects, or a ClassCastException or NullPointerException follows.
 */
public final class LanvivikCallbacks implements Function2 {
    /**
     * Branch selector for invoke. Values 0 to 8 pick their own case; every other value, negatives
     * included, falls through to the share branch at the end.
     */
    public final int kind;

    /**
     * The single controller that every branch reads and mutates. It is final, so each callback
     * instance stays bound to one controller for its whole life.
     */
    public final LanvivikViewController controller;

    /**
     * Only stores the selector and the controller, with no range check. An unexpected kind
     * therefore takes the default share branch on its first invoke and does not fail here.
     */
    public LanvivikCallbacks(int i, LanvivikViewController lanvivikViewController) {
        this.kind = i;
        this.controller = lanvivikViewController;
    }

    /**
     * Returns Unit.INSTANCE for every kind except 5, which returns a Boolean. Callers registering
     * kind 5 must treat the result as a predicate, not as a void lambda.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts true and is lowered only by kind 5 when the anchors differ; no other kind reads
        // it.
        boolean z = true;
        // The empty default lets kind 5 treat a missing anchor entry like a blank one, which then
        // fails the non-empty test.
        String str = "";
        LanvivikViewController lanvivikViewController = this.controller;
        // Each case unpacks obj and obj2 with its own casts, checks the controller and the
        // non-null parameters, then delegates or computes its result.
        switch (this.kind) {
            // Kind 0: obj must be a Number and obj2 the title; the numeric value is unboxed but
            // only the title affects the outcome.
            case 0:
                int iIntValue = ((Number) obj).intValue();
                String title = (String) obj2;
                int i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(title, "title");
                // The title is forwarded as received, not trimmed, so any whitespace formatting is
                // up to applyTitle.
                lanvivikViewController.applyTitle(title);
                return Unit.INSTANCE;
            // Kind 1, the send action: obj is the raw input text; obj2 is cast to String but not
            // read afterwards.
            case 1:
                String text = (String) obj;
                String str2 = (String) obj2;
                int i2 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(text, "text");
                // Trimming first makes whitespace-only input empty, so every later emptiness and
                // length check sees the trimmed text. For example, "  hi  " is counted and sent as
                // "hi".
                String string = StringUtils.trim(text).toString();
                CommentInputView commentInputView = lanvivikViewController.commentInputView;
                // This null check followed by a throw repeats at every access to commentInputView,
                // topNavBar and viewPager below. If the helper ever returned normally, throw null
                // would still end the call with a NullPointerException.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Snapshot of the uploaded images, taken once. Its size alone decides between the
                // batch branch and the single-image-or-text branch.
                List<ImageUploadInfo> uploadedImageInfos = commentInputView.getUploadedImageInfos();
                // In this flow hasNextPage acts as the send-in-progress flag. True here means a
                // request started earlier has not been cleared yet, so the wait toast is shown and
                // nothing is recorded or sent.
                boolean z2 = lanvivikViewController.hasNextPage;
                // Every toast in this flow uses this INFO type and the same 700L duration
                // argument.
                MessageType messageType = MessageType.INFO;
                // The labeled block lets any refusal deep inside leave with break send and reach
                // the final return Unit, without throwing and without issuing a request.
                send:
                {
                    // The gates run in this order: in-flight, then the rate check, then image and
                    // content checks. A user who is rate-limited and also has text that is too
                    // long sees only the rate toast.
                    if (z2) {
                        AppUtils.showToast(lanvivikViewController, "正在发送，请稍候", 700L, messageType);
                    } else if (lanvivikViewController.canSendNow()) {
                        AppUtils.showToast(lanvivikViewController, "发送频率过快，请稍后再试", 700L, messageType);
                    } else {
                        // With zero or one image the flow goes to the single-image-or-text branch;
                        // two or more go to the batch branch.
                        int size = uploadedImageInfos.size();
                        ArrayList allMessages = lanvivikViewController.allMessages;
                        LinkedHashMap topicCache = lanvivikViewController.topicCache;
                        ArrayList historyEntries = lanvivikViewController.historyEntries;
                        // For example, three uploaded images give size 3 and take this branch even
                        // when the text is empty, because only the other branch tests for empty
                        // input.
                        if (size >= 2) {
                            // Several images are sent together through the batch endpoint
                            CommentInputView commentInputView2 = lanvivikViewController.commentInputView;
                            if (commentInputView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                            // The batch send is refused until every listed image has finished
                            // uploading. This refusal happens before any timestamp is recorded, so
                            // it does not count toward the rate history.
                            if (!commentInputView2.allImagesUploaded()) {
                                AppUtils.showToast(lanvivikViewController, "图片上传中，请稍候", 700L, messageType);
                            } else {
                                // Counting code points rather than chars makes a surrogate pair
                                // such as an emoji count as one unit. "a😀" has length 3 but a
                                // count of 2, so it passes a limit of 2.
                                int iCodePointCount = string.codePointCount(0, string.length());
                                int i3 = lanvivikViewController.maxContentLength;
                                // Over-limit text shows the length toast with the limit value and
                                // stops; the images stay in the input view untouched.
                                if (iCodePointCount > i3) {
                                    AppUtils.showToast(lanvivikViewController, androidx.activity.result.d_2.i(i3, "内容最多", "字"), 700L, messageType);
                                } else {
                                    // Empty text becomes null so later code can tell "no text"
                                    // apart from text. The request body still carries an empty
                                    // string in its place, while the callback receives the null.
                                    if (string.length() == 0) {
                                        string = null;
                                    }
                                    // Re-tests the image count and the in-flight flag here. If
                                    // hasNextPage is already true, the branch ends with no toast
                                    // at all, unlike the earlier gate.
                                    if (uploadedImageInfos.size() >= 2 && !lanvivikViewController.hasNextPage) {
                                        if (string != null) {
                                            int iCodePointCount2 = string.codePointCount(0, string.length());
                                            int i4 = lanvivikViewController.maxContentLength;
                                            if (iCodePointCount2 > i4) {
                                                AppUtils.showToast(lanvivikViewController, androidx.activity.result.d_2.i(i4, "内容最多", "字"), 700L, messageType);
                                                break send;
                                            }
                                        }
                                        CommentInputView commentInputView3 = lanvivikViewController.commentInputView;
                                        if (commentInputView3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // The creation summary is read before the second rate
                                        // check. It is merged later with creation_context and
                                        // handed only to the callback.
                                        Map<String, Object> creationSummary = commentInputView3.getCreationSummary();
                                        // Captured at send time and passed to the callback, so the
                                        // callback sees the value that held when this send
                                        // started.
                                        boolean autoRefresh = lanvivikViewController.autoRefresh;
                                        // Seconds as a double. The history entry truncates it:
                                        // 12345678 ms becomes 12345.678 and is stored as 12345.
                                        double currentSeconds = System.currentTimeMillis() / 1000.0d;
                                        // A second rate check right before recording. Passing it
                                        // commits this send to history even if the lock later
                                        // cancels the request.
                                        if (lanvivikViewController.canSendNow()) {
                                            AppUtils.showToast(lanvivikViewController, "发送频率过快，请稍后再试", 700L, messageType);
                                        } else {
                                            // Appends one whole-second timestamp for each send
                                            // that passed both rate checks.
                                            historyEntries.add(Long.valueOf((long) currentSeconds));
                                            // The current cuid is turned into a string once and
                                            // reused as the body's cuid field, as the topic cache
                                            // key after parsing, and as a callback argument, so
                                            // all three agree.
                                            String strValueOf = String.valueOf(lanvivikViewController.getCurrentCuid());
                                            // A non-numeric cuid parses to null. The lookup then
                                            // uses a null key, which LinkedHashMap accepts, and a
                                            // miss leads to the allMessages fallback.
                                            TopicData topicData = (TopicData) topicCache.get(IntParser.parseOrNull(strValueOf));
                                            List messages;
                                            // Uses the cached topic's messages when present and
                                            // non-null, otherwise the controller's full list.
                                            // Every reference lookup below searches only this
                                            // chosen list.
                                            if (topicData == null || (messages = topicData.messages) == null) {
                                                messages = allMessages;
                                            }
                                            // The capacity hint equals the image count for a
                                            // collection, or 10 for a plain iterable.
                                            ArrayList imageMaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(uploadedImageInfos, 10));
                                            Iterator<ImageUploadInfo> imageIterator = uploadedImageInfos.iterator();
                                            while (imageIterator.hasNext()) {
                                                ImageUploadInfo imageInfo = imageIterator.next();
                                                // Each image becomes a url, width and height map,
                                                // kept in upload order. For example, two images
                                                // yield a two-element list of maps under imgs.
                                                imageMaps.add(MapUtils.mapOf(new Pair("url", imageInfo.url), new Pair("width", imageInfo.width), new Pair("height", imageInfo.height)));
                                            }
                                            // The body needs a non-null text field, so null text
                                            // is sent as an empty string while the nullable
                                            // original goes to the callback.
                                            String messageText = string == null ? "" : string;
                                            CommentInputView commentInputView4 = lanvivikViewController.commentInputView;
                                            if (commentInputView4 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                                throw null;
                                            }
                                            // The batch body holds the image list, the active
                                            // topic id as a Long, the text, the cuid string and
                                            // the input source. LinkedHashMap keeps this insertion
                                            // order, and reference keys are appended after these
                                            // only when resolved.
                                            LinkedHashMap linkedMapOf = MapUtils.linkedMapOf(new Pair("imgs", imageMaps), new Pair("topic_id", Long.valueOf(lanvivikViewController.activeCuid)), new Pair("text", messageText), new Pair("cuid", strValueOf), new Pair("input_source", commentInputView4.getInputSource()));
                                            // Four mutable holders for the reference type, id,
                                            // content type and name. They start null and stay null
                                            // when no reference applies.
                                            Ref.ObjectRef refType = new Ref.ObjectRef();
                                            Ref.ObjectRef refId = new Ref.ObjectRef();
                                            Ref.ObjectRef refContentType = new Ref.ObjectRef();
                                            Ref.ObjectRef refName = new Ref.ObjectRef();
                                            String commentDraft = lanvivikViewController.commentDraft;
                                            // A draft target is used only when lastFilter is also
                                            // set; otherwise the quote path is tried. The batch
                                            // path never looks for an @mention in the text.
                                            if (commentDraft != null && lanvivikViewController.lastFilter != null) {
                                                refId.element = commentDraft;
                                                refType.element = "at";
                                                LanvivikItem draftItem = null;
                                                Iterator it = messages.iterator();
                                                while (it.hasNext()) {
                                                    LanvivikItem candidate = (LanvivikItem) it.next();
                                                    // The first item whose itemId equals the draft id
                                                    // wins; any later duplicates are ignored.
                                                    if (Intrinsics.areEqual(candidate.itemId, lanvivikViewController.commentDraft)) {
                                                        draftItem = candidate;
                                                        break;
                                                    }
                                                }
                                                // If the draft id is not in the chosen list, the
                                                // type "at" and the id are still sent, but the
                                                // content type and name stay null.
                                                if (draftItem != null) {
                                                    refContentType.element = LanvivikViewController.contentKind(draftItem);
                                                    String userName = draftItem.userName;
                                                    // A blank user name is dropped to null by default.
                                                    refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                    // An item with content keeps its name even when
                                                    // blank. For userName "  ", the result is null
                                                    // without content and "  " with content.
                                                    if (LanvivikViewController.hasContent(draftItem)) {
                                                        refName.element = userName;
                                                    }
                                                }
                                            } else {
                                                // Quote path: the stored author key is sent as
                                                // reference_id even when no matching item can be
                                                // found for it.
                                                String commentAuthor = lanvivikViewController.commentAuthor;
                                                if (commentAuthor != null) {
                                                    refId.element = commentAuthor;
                                                    refType.element = "quote";
                                                    // Searches the chosen topic list first.
                                                    LanvivikItem quotedItem = MessageHelpersKt.findMessage(commentAuthor, messages);
                                                    // If the topic list has no match, the
                                                    // controller-wide lookup by the same key is tried; a
                                                    // null key becomes an empty string before that
                                                    // lookup.
                                                    if (quotedItem == null) {
                                                        String author = lanvivikViewController.commentAuthor;
                                                        quotedItem = lanvivikViewController.findItemByKey(author == null ? "" : author);
                                                    }
                                                    if (quotedItem != null) {
                                                        refContentType.element = LanvivikViewController.contentKind(quotedItem);
                                                        String userName = quotedItem.userName;
                                                        refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                        if (LanvivikViewController.hasContent(quotedItem)) {
                                                            refName.element = userName;
                                                        }
                                                    }
                                                }
                                            }
                                            // Each of the four reference fields is copied
                                            // separately and only when non-null. The server can
                                            // therefore receive a type and id without a content
                                            // type or name.
                                            String referenceType = (String) refType.element;
                                            if (referenceType != null) {
                                                linkedMapOf.put("reference_type", referenceType);
                                            }
                                            String referenceId = (String) refId.element;
                                            if (referenceId != null) {
                                                linkedMapOf.put("reference_id", referenceId);
                                            }
                                            String referenceContentType = (String) refContentType.element;
                                            if (referenceContentType != null) {
                                                linkedMapOf.put("reference_content_type", referenceContentType);
                                            }
                                            String referenceName = (String) refName.element;
                                            if (referenceName != null) {
                                                linkedMapOf.put("reference_name", referenceName);
                                            }
                                            // A non-numeric cuid falls back to 0 for the context
                                            // map.
                                            Integer iParseOrNull = IntParser.parseOrNull(strValueOf);
                                            // The context is built from the numeric cuid and the
                                            // reference id, which is null when no reference was
                                            // resolved.
                                            Map mapBuildContextMap = lanvivikViewController.buildContextMap(iParseOrNull != null ? iParseOrNull.intValue() : 0, (String) refId.element);
                                            Intrinsics.checkNotNullParameter(creationSummary, "summary");
                                            Intrinsics.checkNotNullParameter(mapBuildContextMap, "context");
                                            // Merges the input summary with one creation_context
                                            // entry. The merged map goes only to the callback,
                                            // never into the request body.
                                            LinkedHashMap linkedHashMapPlusMap = MapUtils.plusMap(creationSummary, MapsKt.mapOf(new Pair("creation_context", mapBuildContextMap)));
                                            // The send is marked in flight before the UI lock and
                                            // the request. A second send action arriving in
                                            // between therefore meets the wait toast instead of
                                            // starting a duplicate.
                                            lanvivikViewController.hasNextPage = true;
                                            // Only the batch path shows a loading overlay. The
                                            // overlay is handed to the callback, and a lock
                                            // refusal removes it here.
                                            HttpUploadCallback loadingOverlay = AppUtils.showLoadingOverlay(lanvivikViewController, "发送");
                                            // Push token parameters are added to the same body map
                                            // after the reference fields, just before the request
                                            // uses it.
                                            AppUtils.addPushTokenParams(lanvivikViewController, linkedMapOf);
                                            // With no comment container the lock step is skipped
                                            // entirely and the request is issued directly.
                                            FrameLayout frameLayout = lanvivikViewController.commentContainer;
                                            if (frameLayout != null) {
                                                CommentInputView commentInputView5 = lanvivikViewController.commentInputView;
                                                if (commentInputView5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                                    throw null;
                                                }
                                                // lock() returning false cancels the send after the
                                                // timestamp has already been recorded. Each path
                                                // passes a different LanvivikActionCallback kind
                                                // (18, 19, 20).
                                                if (!commentInputView5.lock(frameLayout, new LanvivikActionCallback(18, lanvivikViewController))) {
                                                    // Undoes both visible effects of starting the send,
                                                    // the overlay and the in-flight flag, before leaving
                                                    // the block; the history timestamp stays.
                                                    loadingOverlay.removeFromParent();
                                                    lanvivikViewController.hasNextPage = false;
                                                    break send;
                                                }
                                            }
                                            // The Ref.ObjectRef holders are passed as objects, not
                                            // their values, so the callback reads whatever they
                                            // hold at that time.
                                            ApiClient.requestDefaults("https://api.example/lanvivik/sendimgs", linkedMapOf, null, lanvivikViewController, null, new ImagesSendCallback(lanvivikViewController, loadingOverlay, strValueOf, uploadedImageInfos, string, refType, refId, refContentType, refName, linkedHashMapPlusMap, autoRefresh), 20);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With zero or one uploaded image, the first one is used if present;
                            // an empty list falls back to the input view's single image info.
                            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) ListUtils.firstOrNull(uploadedImageInfos);
                            if (imageUploadInfo == null) {
                                CommentInputView commentInputView2 = lanvivikViewController.commentInputView;
                                if (commentInputView2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                imageUploadInfo = commentInputView2.getImageUploadInfo();
                            }
                            // An image counts only with a non-empty url and positive dimensions.
                            // For example, url "x" with width 0 is treated as no image, and the
                            // input is handled as text-only.
                            boolean hasImage = imageUploadInfo != null && imageUploadInfo.url.length() > 0 && imageUploadInfo.width > 0 && imageUploadInfo.height > 0;
                            // With neither an image nor text, only the enter-text-or-image toast
                            // is shown; nothing is recorded in history.
                            if (!hasImage && string.length() == 0) {
                                AppUtils.showToast(lanvivikViewController, "请输入文字或图片", 700L, messageType);
                            } else if (hasImage) {
                                // A single image goes with the optional text
                                if (imageUploadInfo != null && !uploadedImageInfos.isEmpty()) {
                                    CommentInputView commentInputView2 = lanvivikViewController.commentInputView;
                                    if (commentInputView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    // The upload-finished check applies only when the image came
                                    // from the uploaded list. An image taken from the fallback
                                    // getImageUploadInfo skips this check.
                                    if (!commentInputView2.allImagesUploaded()) {
                                        AppUtils.showToast(lanvivikViewController, "图片上传中，请稍候", 700L, messageType);
                                        break send;
                                    }
                                }
                                // Cannot fail here, because hasImage already required a non-null
                                // image info.
                                Intrinsics.checkNotNull(imageUploadInfo);
                                // As in the batch path, empty text is carried as null for the
                                // callback and as an empty string in the body.
                                if (string.length() == 0) {
                                    string = null;
                                }
                                // If a send is already in flight, this branch ends silently with
                                // no toast.
                                if (!lanvivikViewController.hasNextPage) {
                                    if (string != null) {
                                        int iCodePointCount3 = string.codePointCount(0, string.length());
                                        int i7 = lanvivikViewController.maxContentLength;
                                        if (iCodePointCount3 > i7) {
                                            AppUtils.showToast(lanvivikViewController, androidx.activity.result.d_2.i(i7, "内容最多", "字"), 700L, messageType);
                                            break send;
                                        }
                                    }
                                    CommentInputView commentInputView7 = lanvivikViewController.commentInputView;
                                    if (commentInputView7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    Map<String, Object> creationSummary2 = commentInputView7.getCreationSummary();
                                    boolean z5 = lanvivikViewController.autoRefresh;
                                    double jCurrentTimeMillis2 = System.currentTimeMillis() / 1000.0d;
                                    if (lanvivikViewController.canSendNow()) {
                                        AppUtils.showToast(lanvivikViewController, "发送频率过快，请稍后再试", 700L, messageType);
                                    } else {
                                        historyEntries.add(Long.valueOf((long) jCurrentTimeMillis2));
                                        String str14 = string == null ? "" : string;
                                        // Matches "@" followed by a run of non-whitespace and then
                                        // one whitespace character. "@amy hi" captures "amy", but
                                        // "@amy" at the very end has no trailing whitespace and
                                        // does not match.
                                        Pattern patternCompile2 = Pattern.compile("@(\\S+)\\s");
                                        Intrinsics.checkNotNullExpressionValue(patternCompile2, "compile(...)");
                                        Matcher matcher2 = patternCompile2.matcher(str14);
                                        Intrinsics.checkNotNullExpressionValue(matcher2, "matcher(...)");
                                        // The match result is computed before the reference choice
                                        // even when the draft branch later wins; it is read only
                                        // when no draft applies.
                                        MatchResult textMatchResult2 = com.bumptech.glide.b_2.d(matcher2, 0, str14);
                                        String strValueOf2 = String.valueOf(lanvivikViewController.getCurrentCuid());
                                        // The image url and dimensions are captured once and used
                                        // for both the body and the callback.
                                        String str15 = imageUploadInfo.url;
                                        int i9 = imageUploadInfo.width;
                                        int i10 = imageUploadInfo.height;
                                        String str16 = string == null ? "" : string;
                                        CommentInputView commentInputView8 = lanvivikViewController.commentInputView;
                                        if (commentInputView8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // The single-image body uses the img, width and height
                                        // keys instead of an imgs list, followed by the same
                                        // topic, text, cuid and input-source fields.
                                        LinkedHashMap linkedMapOf2 = MapUtils.linkedMapOf(new Pair("img", str15), new Pair("width", Integer.valueOf(i9)), new Pair("height", Integer.valueOf(i10)), new Pair("topic_id", Long.valueOf(lanvivikViewController.activeCuid)), new Pair("text", str16), new Pair("cuid", strValueOf2), new Pair("input_source", commentInputView8.getInputSource()));
                                        TopicData topicData2 = (TopicData) topicCache.get(IntParser.parseOrNull(strValueOf2));
                                        List messages2;
                                        if (topicData2 == null || (messages2 = topicData2.messages) == null) {
                                            messages2 = allMessages;
                                        }
                                        Ref.ObjectRef refType = new Ref.ObjectRef();
                                        Ref.ObjectRef refId = new Ref.ObjectRef();
                                        Ref.ObjectRef refContentType = new Ref.ObjectRef();
                                        Ref.ObjectRef refName = new Ref.ObjectRef();
                                        String commentDraft = lanvivikViewController.commentDraft;
                                        // Single-image order is draft, then @mention, then quote.
                                        // A mention that matches no item leaves all four
                                        // references null, and the quote path is not tried.
                                        if (commentDraft != null && lanvivikViewController.lastFilter != null) {
                                            refId.element = commentDraft;
                                            refType.element = "at";
                                            LanvivikItem draftItem = null;
                                            Iterator it = messages2.iterator();
                                            while (it.hasNext()) {
                                                LanvivikItem candidate = (LanvivikItem) it.next();
                                                if (Intrinsics.areEqual(candidate.itemId, lanvivikViewController.commentDraft)) {
                                                    draftItem = candidate;
                                                    break;
                                                }
                                            }
                                            if (draftItem != null) {
                                                refContentType.element = LanvivikViewController.contentKind(draftItem);
                                                String userName = draftItem.userName;
                                                refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                if (LanvivikViewController.hasContent(draftItem)) {
                                                    refName.element = userName;
                                                }
                                            }
                                        } else if (textMatchResult2 != null) {
                                            // Group 1 is the name after "@", without the trailing
                                            // whitespace.
                                            String mentionedName = (String) ((List) textMatchResult2.getGroupValues()).get(1);
                                            LanvivikItem mentionedItem = null;
                                            Iterator it = messages2.iterator();
                                            while (it.hasNext()) {
                                                LanvivikItem candidate = (LanvivikItem) it.next();
                                                // Compares by exact userName and takes the first
                                                // hit, so two users with the same name resolve to
                                                // the earlier item in the list.
                                                if (Intrinsics.areEqual(candidate.userName, mentionedName)) {
                                                    mentionedItem = candidate;
                                                    break;
                                                }
                                            }
                                            // A mention reference uses the found item's own
                                            // itemId, whereas the draft and quote paths send their
                                            // stored keys.
                                            if (mentionedItem != null) {
                                                refId.element = mentionedItem.itemId;
                                                refType.element = "at";
                                                refContentType.element = LanvivikViewController.contentKind(mentionedItem);
                                                String userName = mentionedItem.userName;
                                                refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                if (LanvivikViewController.hasContent(mentionedItem)) {
                                                    refName.element = userName;
                                                }
                                            }
                                        } else {
                                            String commentAuthor = lanvivikViewController.commentAuthor;
                                            if (commentAuthor != null) {
                                                refId.element = commentAuthor;
                                                refType.element = "quote";
                                                LanvivikItem quotedItem = MessageHelpersKt.findMessage(commentAuthor, messages2);
                                                if (quotedItem == null) {
                                                    String author = lanvivikViewController.commentAuthor;
                                                    quotedItem = lanvivikViewController.findItemByKey(author == null ? "" : author);
                                                }
                                                if (quotedItem != null) {
                                                    refContentType.element = LanvivikViewController.contentKind(quotedItem);
                                                    String userName = quotedItem.userName;
                                                    refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                    if (LanvivikViewController.hasContent(quotedItem)) {
                                                        refName.element = userName;
                                                    }
                                                }
                                            }
                                        }
                                        // The references are copied into the body conditionally,
                                        // the same way as in the batch path.
                                        String str22 = (String) refType.element;
                                        if (str22 != null) {
                                            linkedMapOf2.put("reference_type", str22);
                                        }
                                        String str23 = (String) refId.element;
                                        if (str23 != null) {
                                            linkedMapOf2.put("reference_id", str23);
                                        }
                                        String str24 = (String) refContentType.element;
                                        if (str24 != null) {
                                            linkedMapOf2.put("reference_content_type", str24);
                                        }
                                        String str25 = (String) refName.element;
                                        if (str25 != null) {
                                            linkedMapOf2.put("reference_name", str25);
                                        }
                                        Integer iParseOrNull2 = IntParser.parseOrNull(strValueOf2);
                                        Map mapBuildContextMap2 = lanvivikViewController.buildContextMap(iParseOrNull2 != null ? iParseOrNull2.intValue() : 0, (String) refId.element);
                                        Intrinsics.checkNotNullParameter(creationSummary2, "summary");
                                        Intrinsics.checkNotNullParameter(mapBuildContextMap2, "context");
                                        // The merged summary and context go to the callback, as in
                                        // the batch path.
                                        LinkedHashMap linkedHashMapPlusMap2 = MapUtils.plusMap(creationSummary2, MapsKt.mapOf(new Pair("creation_context", mapBuildContextMap2)));
                                        // No loading overlay exists on this path, so a lock
                                        // refusal below only has to clear the in-flight flag.
                                        lanvivikViewController.hasNextPage = true;
                                        // Push token parameters join the single-image body before
                                        // the lock and the request.
                                        AppUtils.addPushTokenParams(lanvivikViewController, linkedMapOf2);
                                        // A missing container skips the lock and lets the request
                                        // proceed.
                                        FrameLayout frameLayout2 = lanvivikViewController.commentContainer;
                                        if (frameLayout2 != null) {
                                            CommentInputView commentInputView9 = lanvivikViewController.commentInputView;
                                            if (commentInputView9 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                                throw null;
                                            }
                                            if (!commentInputView9.lock(frameLayout2, new LanvivikActionCallback(19, lanvivikViewController))) {
                                                lanvivikViewController.hasNextPage = false;
                                                break send;
                                            }
                                        }
                                        // The callback receives the captured cuid string, nullable
                                        // text, dimensions, url, reference holders, merged summary
                                        // and autoRefresh value; the trailing 20 is passed as is.
                                        ApiClient.requestDefaults("https://api.example/lanvivik/sendimg2", linkedMapOf2, null, lanvivikViewController, null, new ImageSendLambda(lanvivikViewController, strValueOf2, string, i9, i10, str15, refType, refId, refContentType, refName, linkedHashMapPlusMap2, z5), 20);
                                    }
                                }
                            } else {
                                // Text only
                                int iCodePointCount4 = string.codePointCount(0, string.length());
                                // This text-only path is reached only with non-empty trimmed text,
                                // since input with neither image nor text was rejected above.
                                int i11 = lanvivikViewController.maxContentLength;
                                if (iCodePointCount4 > i11) {
                                    AppUtils.showToast(lanvivikViewController, androidx.activity.result.d_2.i(i11, "内容最多", "字"), 700L, messageType);
                                } else if (!lanvivikViewController.hasNextPage) {
                                    // Repeats the length check under the in-flight gate, using the
                                    // same code-point count.
                                    int iCodePointCount5 = string.codePointCount(0, string.length());
                                    int i12 = lanvivikViewController.maxContentLength;
                                    if (iCodePointCount5 > i12) {
                                        AppUtils.showToast(lanvivikViewController, androidx.activity.result.d_2.i(i12, "内容最多", "字"), 700L, messageType);
                                    } else {
                                        CommentInputView commentInputView10 = lanvivikViewController.commentInputView;
                                        if (commentInputView10 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // Summary and autoRefresh are captured before the rate
                                        // check, as on the image paths.
                                        Map<String, Object> creationSummary3 = commentInputView10.getCreationSummary();
                                        boolean z6 = lanvivikViewController.autoRefresh;
                                        double jCurrentTimeMillis3 = System.currentTimeMillis() / 1000.0d;
                                        if (lanvivikViewController.canSendNow()) {
                                            AppUtils.showToast(lanvivikViewController, "发送频率过快，请稍后再试", 700L, messageType);
                                        } else {
                                            historyEntries.add(Long.valueOf((long) jCurrentTimeMillis3));
                                            // The cuid string again serves as the body field, the
                                            // cache key and the callback argument.
                                            String strValueOf3 = String.valueOf(lanvivikViewController.getCurrentCuid());
                                            TopicData topicData3 = (TopicData) topicCache.get(IntParser.parseOrNull(strValueOf3));
                                            List messages3;
                                            if (topicData3 == null || (messages3 = topicData3.messages) == null) {
                                                messages3 = allMessages;
                                            }
                                            CommentInputView commentInputView11 = lanvivikViewController.commentInputView;
                                            if (commentInputView11 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                                throw null;
                                            }
                                            // Text-only sends put the trimmed text under msg
                                            // instead of text, with no image fields, followed by
                                            // the topic id, cuid and input source.
                                            LinkedHashMap linkedMapOf3 = MapUtils.linkedMapOf(new Pair("msg", string), new Pair("topic_id", Integer.valueOf(lanvivikViewController.activeCuid)), new Pair("cuid", strValueOf3), new Pair("input_source", commentInputView11.getInputSource()));
                                            Ref.ObjectRef refType = new Ref.ObjectRef();
                                            Ref.ObjectRef refId = new Ref.ObjectRef();
                                            Ref.ObjectRef refContentType = new Ref.ObjectRef();
                                            Ref.ObjectRef refName = new Ref.ObjectRef();
                                            String commentDraft = lanvivikViewController.commentDraft;
                                            // The draft target still takes precedence over any
                                            // @mention in the text.
                                            if (commentDraft != null && lanvivikViewController.lastFilter != null) {
                                                refId.element = commentDraft;
                                                refType.element = "at";
                                                LanvivikItem draftItem = null;
                                                Iterator it = messages3.iterator();
                                                while (it.hasNext()) {
                                                    LanvivikItem candidate = (LanvivikItem) it.next();
                                                    if (Intrinsics.areEqual(candidate.itemId, lanvivikViewController.commentDraft)) {
                                                        draftItem = candidate;
                                                        break;
                                                    }
                                                }
                                                if (draftItem != null) {
                                                    refContentType.element = LanvivikViewController.contentKind(draftItem);
                                                    String userName = draftItem.userName;
                                                    refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                    if (LanvivikViewController.hasContent(draftItem)) {
                                                        refName.element = userName;
                                                    }
                                                }
                                            } else {
                                                // Here the pattern is compiled only when no draft
                                                // applies, unlike the single-image path, which
                                                // matches before the draft test.
                                                Pattern patternCompile = Pattern.compile("@(\\S+)\\s");
                                                Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                                                Matcher matcher = patternCompile.matcher(string);
                                                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                                                // A null result means the text has no "@name "
                                                // match, and the quote path is tried instead.
                                                MatchResult textMatchResult = com.bumptech.glide.b_2.d(matcher, 0, string);
                                                if (textMatchResult != null) {
                                                    String mentionedName = (String) ((List) textMatchResult.getGroupValues()).get(1);
                                                    LanvivikItem mentionedItem = null;
                                                    Iterator it = messages3.iterator();
                                                    while (it.hasNext()) {
                                                        LanvivikItem candidate = (LanvivikItem) it.next();
                                                        if (Intrinsics.areEqual(candidate.userName, mentionedName)) {
                                                            mentionedItem = candidate;
                                                            break;
                                                        }
                                                    }
                                                    if (mentionedItem != null) {
                                                        refId.element = mentionedItem.itemId;
                                                        refType.element = "at";
                                                        refContentType.element = LanvivikViewController.contentKind(mentionedItem);
                                                        String userName = mentionedItem.userName;
                                                        refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                        if (LanvivikViewController.hasContent(mentionedItem)) {
                                                            refName.element = userName;
                                                        }
                                                    }
                                                } else {
                                                    // A quote is used only when the text contains no
                                                    // @mention match at all, even one that resolves to
                                                    // no item.
                                                    String commentAuthor = lanvivikViewController.commentAuthor;
                                                    if (commentAuthor != null) {
                                                        refId.element = commentAuthor;
                                                        refType.element = "quote";
                                                        LanvivikItem quotedItem = MessageHelpersKt.findMessage(commentAuthor, messages3);
                                                        if (quotedItem == null) {
                                                            String author = lanvivikViewController.commentAuthor;
                                                            quotedItem = lanvivikViewController.findItemByKey(author == null ? "" : author);
                                                        }
                                                        if (quotedItem != null) {
                                                            refContentType.element = LanvivikViewController.contentKind(quotedItem);
                                                            String userName = quotedItem.userName;
                                                            refName.element = StringUtils.isBlank(userName) ? null : userName;
                                                            if (LanvivikViewController.hasContent(quotedItem)) {
                                                                refName.element = userName;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            String str31 = (String) refType.element;
                                            if (str31 != null) {
                                                linkedMapOf3.put("reference_type", str31);
                                            }
                                            String str32 = (String) refId.element;
                                            if (str32 != null) {
                                                linkedMapOf3.put("reference_id", str32);
                                            }
                                            String str33 = (String) refContentType.element;
                                            if (str33 != null) {
                                                linkedMapOf3.put("reference_content_type", str33);
                                            }
                                            String str34 = (String) refName.element;
                                            if (str34 != null) {
                                                linkedMapOf3.put("reference_name", str34);
                                            }
                                            Integer iParseOrNull3 = IntParser.parseOrNull(strValueOf3);
                                            Map mapBuildContextMap3 = lanvivikViewController.buildContextMap(iParseOrNull3 != null ? iParseOrNull3.intValue() : 0, (String) refId.element);
                                            Intrinsics.checkNotNullParameter(creationSummary3, "summary");
                                            Intrinsics.checkNotNullParameter(mapBuildContextMap3, "context");
                                            LinkedHashMap linkedHashMapPlusMap3 = MapUtils.plusMap(creationSummary3, MapsKt.mapOf(new Pair("creation_context", mapBuildContextMap3)));
                                            // The send is marked in flight before the lock and the
                                            // request, as on the other paths.
                                            lanvivikViewController.hasNextPage = true;
                                            AppUtils.addPushTokenParams(lanvivikViewController, linkedMapOf3);
                                            FrameLayout frameLayout3 = lanvivikViewController.commentContainer;
                                            if (frameLayout3 != null) {
                                                CommentInputView commentInputView12 = lanvivikViewController.commentInputView;
                                                if (commentInputView12 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                                    throw null;
                                                }
                                                // A refusal clears the flag and ends the send; there
                                                // is no overlay to remove on this path.
                                                if (!commentInputView12.lock(frameLayout3, new LanvivikActionCallback(20, lanvivikViewController))) {
                                                    lanvivikViewController.hasNextPage = false;
                                                    break send;
                                                }
                                            }
                                            // This callback takes the name holder before the
                                            // content-type holder, the reverse of the image
                                            // callbacks' order, so callers must keep the two lists
                                            // apart.
                                            ApiClient.requestDefaults("https://api.example/lanvivik/sendmsg2", linkedMapOf3, null, lanvivikViewController, null, new SendMessageCallback(lanvivikViewController, strValueOf3, string, refType, refId, refName, refContentType, linkedHashMapPlusMap3, z6), 20);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            // Kind 2: obj is the reply item, and obj2 is a nullable string passed through
            // unchecked.
            case 2:
                LanvivikItem reply = (LanvivikItem) obj;
                String str35 = (String) obj2;
                int i13 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(reply, "reply");
                // The true flag sets this sheet apart from kind 4, which opens the same action
                // sheet with false.
                lanvivikViewController.showActionSheet(reply, str35, true);
                return Unit.INSTANCE;
            // Kind 3: obj is a numeric position and obj2 the item to bind at that position.
            case 3:
                int iIntValue2 = ((Number) obj).intValue();
                LanvivikItem message = (LanvivikItem) obj2;
                int i14 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(message, "message");
                // Only the position is unboxed; the item is passed through unchanged.
                lanvivikViewController.bindTopicItem(iIntValue2, message);
                return Unit.INSTANCE;
            // Kind 4: same argument shapes as kind 2, with the item checked under the name
            // "message".
            case 4:
                LanvivikItem reply2 = (LanvivikItem) obj;
                String str36 = (String) obj2;
                int i15 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(reply2, "message");
                // Opens the action sheet with false, in contrast to kind 2.
                lanvivikViewController.showActionSheet(reply2, str36, false);
                return Unit.INSTANCE;
            // Kind 5, a predicate. obj2 may be null, and the map lookup below then uses a null
            // key.
            case 5:
                String anchor = (String) obj;
                final Integer index = (Integer) obj2;
                int i16 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(anchor, "anchor");
                // A missing entry leaves str empty; a present one is trimmed before the
                // comparison.
                String str37 = (String) lanvivikViewController.anchorMap.get(index);
                if (str37 != null) {
                    str = StringUtils.trim(str37).toString();
                }
                // True only when the trimmed stored anchor is non-empty and either equals the
                // given anchor exactly or passes isSameAnchor. For example, a stored " a1 "
                // matches "a1", while a stored "  " is always false; the given anchor itself is
                // not trimmed.
                if (str.length() <= 0 || (!str.equals(anchor) && !LanvivikViewController.isSameAnchor(str, anchor))) {
                    z = false;
                }
                // The Boolean is boxed here, which is why kind 5 is the one case that does not
                // return Unit.
                return Boolean.valueOf(z);
            // Kind 6: obj is a numeric id and obj2 a Boolean flag for whether the bottom has been
            // reached.
            case 6:
                int iIntValue3 = ((Number) obj).intValue();
                boolean zBooleanValue = ((Boolean) obj2).booleanValue();
                int i17 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Events for any id other than currentCuid change nothing, so updates from other
                // pages do not overwrite this state.
                if (iIntValue3 == lanvivikViewController.currentCuid) {
                    lanvivikViewController.pageIndex2 = iIntValue3;
                    lanvivikViewController.isBottomReached = zBooleanValue;
                    // The page index and bottom flag are stored even when the content is hidden;
                    // only the nav bar update requires visibility.
                    if (lanvivikViewController.isContentVisible()) {
                        TopNavBar topNavBar = lanvivikViewController.topNavBar;
                        if (topNavBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                            throw null;
                        }
                        // The detail title is shown exactly when the bottom is reached and hidden
                        // otherwise.
                        topNavBar.getFilterBar().setDetailTitleVisible(zBooleanValue);
                    }
                }
                return Unit.INSTANCE;
            // Kind 7: obj is an int and obj2 a float; enterSearchMode takes them in the opposite
            // order.
            case 7:
                int iIntValue4 = ((Number) obj).intValue();
                float fFloatValue = ((Number) obj2).floatValue();
                int i18 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.enterSearchMode(fFloatValue, iIntValue4);
                return Unit.INSTANCE;
            // Kind 8: obj and obj2 are two lists, the list items and the pager items.
            case 8:
                List listItems = (List) obj;
                List pagerItems = (List) obj2;
                int i19 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(listItems, "listItems");
                Intrinsics.checkNotNullParameter(pagerItems, "pagerItems");
                // Acts only in reply-to-me mode and with a non-empty pager list; otherwise both
                // lists are ignored.
                if (lanvivikViewController.isReplyToMeMode() && !pagerItems.isEmpty()) {
                    // currentCuid is read before setListItems and applyFilter run, so the position
                    // lookup uses the id that was current on entry.
                    int i20 = lanvivikViewController.currentCuid;
                    lanvivikViewController.setListItems(listItems);
                    // Reapplies the reply-to-me filter to the current tab after the new list items
                    // are set.
                    LanvivikViewController.applyFilter$default(lanvivikViewController, lanvivikViewController.getCurrentTab(), TopicFilter.REPLY_TO_ME, 0, false, 12);
                    // Looks up the new position of the remembered id. When the id is absent, the
                    // pager is left wherever the filter placed it.
                    Integer num = (Integer) lanvivikViewController.positionById.get(i20);
                    if (num != null) {
                        // The offset position is both stored as currentPage and used as the pager
                        // target, so the two stay equal.
                        int iOffsetCuid = lanvivikViewController.currentPage = lanvivikViewController.offsetCuid(num.intValue());
                        ViewPager2 viewPager2 = lanvivikViewController.viewPager;
                        if (viewPager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        // The false argument moves the pager without a smooth-scroll animation.
                        viewPager2.setCurrentItem(iOffsetCuid, false);
                    }
                    // The scroll to the bottom is scheduled whether or not the remembered id was
                    // found.
                    lanvivikViewController.scheduleScrollToBottom();
                }
                return Unit.INSTANCE;
            // Default branch, taken for any kind outside 0 to 8: obj is the share channel and obj2
            // the payload.
            default:
                ShareTarget2 channel = (ShareTarget2) obj;
                Payload payload = (Payload) obj2;
                int i21 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(channel, "channel");
                Intrinsics.checkNotNullParameter(payload, "payload");
                // The continuation bundles the controller, payload and channel with the flag 1 and
                // is handed to createShareLink below.
                TopicShareInsetsListener continuation = new TopicShareInsetsListener(lanvivikViewController, payload, channel, 1);
                String messageId = payload.messageId;
                // The share link uses the payload's cuid and messageId; the work after it
                // continues in the continuation rather than here.
                ShareUtils.createShareLink(lanvivikViewController, payload.cuid, channel, messageId, continuation);
                return Unit.INSTANCE;
        }
    }
}
