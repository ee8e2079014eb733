/*
 * Handles two-argument callbacks from the reply peek screen, with the kind chosen at construction
 * picking one of three jobs: creating a share link for a payload, sending the composer's content,
 * or storing a per-message value and redrawing the list. The send path trims the text, reads the
 * uploaded images from the comment input, and builds one of three requests: several images, a
 * single image, or a text-only message. Each request follows the same order: validate, take the
 * creation summary, set sendInProgress, build params, add reference and push-token params, lock
 * the input, then show a loading overlay and send with a kind-specific response task.
 */
package app.message;

import androidx.recyclerview.widget.RecyclerView;
import app.bcp.CallbackDispatcher;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import app.campus.ShareTarget2;
import app.campus.ShareUtils;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.Payload;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PeekSendFunction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MessageReplyPeekViewController controller;

    public PeekSendFunction(MessageReplyPeekViewController messageReplyPeekViewController, int kind) {
        this.kind = kind;
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ImageUploadInfo imageUploadInfo;
        LinkedHashMap requestParams;
        LinkedHashMap creationInfo;
        LinkedHashMap imageParams;
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        switch (this.kind) {
            case 0: {
                ShareTarget2 channel = (ShareTarget2) first;
                Payload payload = (Payload) second;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(channel, "channel");
                Intrinsics.checkNotNullParameter(payload, "payload");
                // The listener is built from the controller, payload and channel. It is then
                // passed as the callback of createShareLink, together with the payload's cuid and
                // message id.
                TopicShareInsetsListener topicShareInsetsListener = new TopicShareInsetsListener(messageReplyPeekViewController, payload, channel, 0);
                String messageId = payload.messageId;
                int cuid = payload.cuid;
                ShareUtils.createShareLink(messageReplyPeekViewController, cuid, channel, messageId, topicShareInsetsListener);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String rawText = (String) first;
                String extraText = (String) second;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController sendController = this.controller;
                Intrinsics.checkNotNullParameter(sendController, "this$0");
                Intrinsics.checkNotNullParameter(rawText, "text");
                // Whitespace is trimmed before any check, so input made only of spaces counts as
                // empty. For example, "  hi " becomes "hi", with length 2.
                String text = StringsKt.trim(rawText).toString();
                CommentInputView commentInputView = sendController.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The size of the upload list picks the branch: 2 or more goes to the multi-image
                // request, while 0 or 1 goes to the single-image or text path.
                List uploadedImageInfos = commentInputView.getUploadedImageInfos();
                int size = uploadedImageInfos.size();
                // Every validation toast below uses this message type and the same 700L duration
                // argument.
                MessageType messageType = MessageType.INFO;
                // Two or more images go to the multi-image endpoint; otherwise a single image or a text message is sent.
                if (size >= 2) {
                    CommentInputView uploadStatusView = sendController.commentInputView;
                    if (uploadStatusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // With several images, sending waits until every upload has finished. Until
                    // then only a toast is shown and nothing is sent.
                    if (!uploadStatusView.allImagesUploaded()) {
                        AppUtils.showToast(sendController, "\u56fe\u7247\u4e0a\u4f20\u4e2d，请稍候", 700L, messageType);
                    } else if (text.length() > sendController.maxCommentLength) {
                        AppUtils.showToast(sendController, androidx.activity.result.d_2.i(sendController.maxCommentLength, "内容不超过", "字"), 700L, messageType);
                    } else if (sendController.currentTopicId > 0) {
                        // Blank text becomes null here and is sent later as an empty string. For
                        // example, two images with blank text send text as "".
                        if (text.length() <= 0) {
                            text = null;
                        }
                        // sendInProgress blocks a second send while one is underway; a call that
                        // finds it true returns without any toast.
                        if (uploadedImageInfos.size() >= 2 && sendController.currentTopicId > 0 && !sendController.sendInProgress) {
                            CommentInputView summaryView = sendController.commentInputView;
                            if (summaryView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                            Map<String, Object> creationSummary = summaryView.getCreationSummary();
                            // The flag is set before the request is built. It is cleared again
                            // only if the length check below fails or the lock is refused.
                            sendController.sendInProgress = true;
                            if (text != null && text.length() > sendController.maxCommentLength) {
                                sendController.sendInProgress = false;
                                AppUtils.showToast(sendController, androidx.activity.result.d_2.i(sendController.maxCommentLength, "内容不超过", "字"), 700L, messageType);
                            } else {
                                Iterable<ImageUploadInfo> iterable = (Iterable) uploadedImageInfos;
                                ArrayList imgs = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                // Each uploaded image becomes a map of url, width and height, in
                                // upload order. For example, three uploads give an imgs list of
                                // three maps.
                                for (ImageUploadInfo info : iterable) {
                                    imgs.add(MapsKt.mapOf(new kotlin.Pair("url", info.url), new kotlin.Pair("width", info.width), new kotlin.Pair("height", info.height)));
                                }
                                CommentInputView sourceView = sendController.commentInputView;
                                if (sourceView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                // cuid carries currentTopicId as a string, while topic_id is
                                // always 19. text is never null in the map, because a null text is
                                // sent as "".
                                requestParams = MapsKt.linkedMapOf(new kotlin.Pair("imgs", imgs), new kotlin.Pair("topic_id", Integer.valueOf(19)), new kotlin.Pair("text", text == null ? "" : text), new kotlin.Pair("cuid", String.valueOf(sendController.currentTopicId)), new kotlin.Pair("input_source", sourceView.getInputSource()));
                                sendController.addReferenceParams(requestParams);
                                // reference_id is read back only after addReferenceParams has had
                                // the map. A missing or non-String value gives null, which then
                                // goes both to buildReportParams and to the response task.
                                Object rawReferenceId = requestParams.get("reference_id");
                                String referenceId = rawReferenceId instanceof String ? (String) rawReferenceId : null;
                                Object contextReferenceId = requestParams.get("reference_id");
                                Map reportContext = sendController.buildReportParams(contextReferenceId instanceof String ? (String) contextReferenceId : null);
                                Intrinsics.checkNotNullParameter(creationSummary, "summary");
                                Intrinsics.checkNotNullParameter(reportContext, "context");
                                // Kotlin's map plus returns a new LinkedHashMap in which entries
                                // from the right-hand map win. Any creation_context already in the
                                // summary is therefore replaced by the report context.
                                creationInfo = (LinkedHashMap) MapsKt.plus(creationSummary, MapsKt.mapOf(new kotlin.Pair("creation_context", reportContext)));
                                // Push-token params are added to the request map last, after the
                                // reference id has been read and the creation info built.
                                AppUtils.addPushTokenParams(sendController, requestParams);
                                CommentInputView lockView = sendController.commentInputView;
                                if (lockView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                // lock receives the dim layout and a ReplyPeekAction of kind 10.
                                // If it returns false, the flag is cleared and no request is made,
                                // so a later tap can try again.
                                if (!lockView.lock(sendController.commentDimLayout, new ReplyPeekAction(sendController, 10))) {
                                    sendController.sendInProgress = false;
                                } else {
                                    HttpUploadCallback loadingOverlay = AppUtils.showLoadingOverlay(sendController, "发送");
                                    // The response task receives the overlay, the reference id,
                                    // the full upload list, the text (null when blank) and the
                                    // creation info.
                                    ApiClient.requestDefaults("https://campus.example/lanvivik/sendimgs", requestParams, null, sendController, null, new MessageActionTask(sendController, loadingOverlay, referenceId, uploadedImageInfos, text, creationInfo), 20);
                                }
                            }
                        }
                    }
                } else {
                    // With one upload, that item is used; with an empty list, the single image
                    // info held by the input view is used instead.
                    ImageUploadInfo firstImage = (ImageUploadInfo) CollectionsKt.firstOrNull(uploadedImageInfos);
                    if (firstImage == null) {
                        CommentInputView fallbackView = sendController.commentInputView;
                        if (fallbackView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                        imageUploadInfo = fallbackView.getImageUploadInfo();
                    } else {
                        imageUploadInfo = firstImage;
                    }
                    // An image counts only if it has a non-empty url and a width and height above
                    // zero. For example, a url with height 0 counts as no image, so with blank
                    // text the prompt toast below is shown.
                    boolean hasImage = imageUploadInfo != null && imageUploadInfo.url.length() > 0 && imageUploadInfo.width > 0 && imageUploadInfo.height > 0;
                    if (!hasImage && text.length() == 0) {
                        AppUtils.showToast(sendController, "请输入文字或图片", 700L, messageType);
                    } else {
                        // The length limit is checked here whether or not there is an image.
                        if (text.length() > sendController.maxCommentLength) {
                            AppUtils.showToast(sendController, androidx.activity.result.d_2.i(sendController.maxCommentLength, "内容不超过", "字"), 700L, messageType);
                        } else if (sendController.currentTopicId > 0) {
                            if (hasImage) {
                                // The uploads-finished check runs only when the upload list has an
                                // item; a fallback image taken from the input view skips it.
                                if (!((Collection) uploadedImageInfos).isEmpty()) {
                                    CommentInputView uploadStatusView = sendController.commentInputView;
                                    if (uploadStatusView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    if (!uploadStatusView.allImagesUploaded()) {
                                        AppUtils.showToast(sendController, "图片上传中，请稍候", 700L, messageType);
                                        // Returns early, before sendInProgress is set, so nothing
                                        // is locked or sent while the upload is pending.
                                        return kotlin.Unit.INSTANCE;
                                    }
                                }
                                // hasImage has already shown that imageUploadInfo is not null;
                                // this assertion makes that explicit for the uses below.
                                Intrinsics.checkNotNull(imageUploadInfo);
                                if (text.length() <= 0) {
                                    text = null;
                                }
                                // If a send is already in progress, this branch does nothing.
                                if (!sendController.sendInProgress) {
                                    CommentInputView summaryView = sendController.commentInputView;
                                    if (summaryView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    Map<String, Object> creationSummary2 = summaryView.getCreationSummary();
                                    sendController.sendInProgress = true;
                                    CommentInputView sourceView = sendController.commentInputView;
                                    if (sourceView != null) {
                                        // Single-image params put the url under img and pass width
                                        // and height as Integers. topic_id, text, cuid and
                                        // input_source follow as in the multi-image request.
                                        imageParams = MapsKt.linkedMapOf(new kotlin.Pair("img", imageUploadInfo.url), new kotlin.Pair("width", Integer.valueOf(imageUploadInfo.width)), new kotlin.Pair("height", Integer.valueOf(imageUploadInfo.height)), new kotlin.Pair("topic_id", Integer.valueOf(19)), new kotlin.Pair("text", text == null ? "" : text), new kotlin.Pair("cuid", String.valueOf(sendController.currentTopicId)), new kotlin.Pair("input_source", sourceView.getInputSource()));
                                        sendController.addReferenceParams(imageParams);
                                        Object rawReferenceId = imageParams.get("reference_id");
                                        String referenceId = rawReferenceId instanceof String ? (String) rawReferenceId : null;
                                        Object contextReferenceId = imageParams.get("reference_id");
                                        Map reportContext = sendController.buildReportParams(contextReferenceId instanceof String ? (String) contextReferenceId : null);
                                        Intrinsics.checkNotNullParameter(creationSummary2, "summary");
                                        Intrinsics.checkNotNullParameter(reportContext, "context");
                                        LinkedHashMap imageCreationInfo = (LinkedHashMap) MapsKt.plus(creationSummary2, MapsKt.mapOf(new kotlin.Pair("creation_context", reportContext)));
                                        AppUtils.addPushTokenParams(sendController, imageParams);
                                        CommentInputView lockView = sendController.commentInputView;
                                        if (lockView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // The lock's action here is a ReplyPeekAction of kind 13,
                                        // compared with 10 for several images and 11 for text
                                        // only.
                                        if (!lockView.lock(sendController.commentDimLayout, new ReplyPeekAction(sendController, 13))) {
                                            sendController.sendInProgress = false;
                                        } else {
                                            HttpUploadCallback loadingOverlay = AppUtils.showLoadingOverlay(sendController, "发送");
                                            // ShareImageTask receives the url, width and height as
                                            // separate values, along with the overlay, reference
                                            // id and creation info. Unlike the multi-image task,
                                            // it is not given the text.
                                            ApiClient.requestDefaults("https://campus.example/lanvivik/sendimg2", imageParams, null, sendController, null, new ShareImageTask(sendController, loadingOverlay, referenceId, imageCreationInfo, imageUploadInfo.url, imageUploadInfo.width, imageUploadInfo.height), 20);
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                }
                            } else if (!sendController.sendInProgress) {
                                CommentInputView summaryView = sendController.commentInputView;
                                if (summaryView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                Map<String, Object> creationSummary3 = summaryView.getCreationSummary();
                                sendController.sendInProgress = true;
                                CommentInputView sourceView = sendController.commentInputView;
                                if (sourceView != null) {
                                    requestParams = MapsKt.linkedMapOf(new kotlin.Pair("msg", text), new kotlin.Pair("topic_id", Integer.valueOf(19)), new kotlin.Pair("cuid", String.valueOf(sendController.currentTopicId)), new kotlin.Pair("input_source", sourceView.getInputSource()));
                                    sendController.addReferenceParams(requestParams);
                                    Object rawReferenceId = requestParams.get("reference_id");
                                    String referenceId = rawReferenceId instanceof String ? (String) rawReferenceId : null;
                                    Object contextReferenceId = requestParams.get("reference_id");
                                    Map reportContext = sendController.buildReportParams(contextReferenceId instanceof String ? (String) contextReferenceId : null);
                                    Intrinsics.checkNotNullParameter(creationSummary3, "summary");
                                    Intrinsics.checkNotNullParameter(reportContext, "context");
                                    final LinkedHashMap messageCreationInfo = (LinkedHashMap) MapsKt.plus(creationSummary3, MapsKt.mapOf(new kotlin.Pair("creation_context", reportContext)));
                                    AppUtils.addPushTokenParams(sendController, requestParams);
                                    CommentInputView lockView = sendController.commentInputView;
                                    if (lockView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                    if (!lockView.lock(sendController.commentDimLayout, new ReplyPeekAction(sendController, 11))) {
                                        sendController.sendInProgress = false;
                                    } else {
                                        HttpUploadCallback loadingOverlay = AppUtils.showLoadingOverlay(sendController, "发送");
                                        // CallbackDispatcher of kind 4 receives the controller,
                                        // overlay, reference id and creation info; the text itself
                                        // is not passed.
                                        ApiClient.requestDefaults("https://campus.example/lanvivik/sendmsg2", requestParams, null, sendController, null, new CallbackDispatcher((Object) sendController, (Object) loadingOverlay, referenceId, (Object) messageCreationInfo, 4), 20);
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Default kind: stores an Integer for a message id in both the controller's
                // replyCacheD and the adapter's msgHateResults, then redraws the list.
                String messageId = (String) first;
                Integer value = (Integer) second;
                // getClass() dereferences value, so a null value throws a NullPointerException
                // before either store is written.
                value.getClass();
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                messageReplyPeekViewController.replyCacheD.put(messageId, value);
                LanvivikMessageAdapter lanvivikMessageAdapter = messageReplyPeekViewController.lanvivikAdapter;
                if (lanvivikMessageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                lanvivikMessageAdapter.msgHateResults.put(messageId, value);
                RecyclerView.Adapter adapter = messageReplyPeekViewController.lanvivikAdapter;
                if (adapter != null) {
                    // notifyDataSetChanged redraws every row, not just the row for this message.
                    adapter.notifyDataSetChanged();
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                throw null;
            }
        }
    }
}
