/*
 * Carries out two actions for a BcptalkController, chosen by an integer kind. Kind 0 forwards
 * room-entry parameters to the backend and routes the reply through ReportUploadErrorCoroutine.
 * Any other kind submits the composer's content. It first checks the controller's busy, sending
 * and finished flags, the input view's lock state and canSend. It then takes one of three paths,
 * chosen by how many uploaded images the input view holds and whether a usable image exists,
 * builds an ordered parameter map and sends it through ApiClient.requestDefaults or
 * controller.sendTextMessage. All state it reads lives on the controller, including
 * commentInputView, maxTextLength, quotedMessage and the task id.
 */
package app.bcp;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import app.reference.ReferenceParams;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommentSubmitHandler implements Function2 {

    /**
     * Any value other than 0 selects the submit path, so only 0 means room entry.
     */
    public final int kind;
    /**
     * Supplies every piece of state the handler reads and serves as the context for toasts, the
     * overlay and requests; both kinds check it for null before using it.
     */
    public final BcptalkController controller;

    public CommentSubmitHandler(BcptalkController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 0: obj is the request parameter map and obj2 is the reply callback, and both
            // must be non-null. The request result goes to ReportUploadErrorCoroutine with tag 5, which
            // carries reply.
            case 0: {
                Map params = (Map) obj;
                Function1 reply = (Function1) obj2;
                BcptalkController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(params, "params");
                Intrinsics.checkNotNullParameter(reply, "reply");
                // The same controller goes both into the request and into
                // ReportUploadErrorCoroutine, and this kind returns without waiting for the reply.
                ApiClient.requestDefaults("https://backend.example/bcp/enterbcptalkroomv2", params, null, controller, null, new ReportUploadErrorCoroutine(controller, 5, reply), 20);
                return Unit.INSTANCE;
            }
            default: {
                // obj must be the raw composer text; obj2 is not read in this kind.
                String text = (String) obj;
                BcptalkController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(text, "text");
                // While the controller is busy, already sending or finished, the input is dropped
                // with no toast.
                if (!controller.isBusy() && !controller.isSending && !controller.isFinished) {
                    CommentInputView commentInputView = controller.commentInputView;
                    // commentInputView is late-initialized: reading it before it is set throws
                    // UninitializedPropertyAccessException, and every later read repeats this
                    // check.
                    if (commentInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // A locked input view or a false canSend also ends the call with no feedback.
                    if (!commentInputView.isLocked && controller.canSend()) {
                        String trimmedText = StringsKt.trim(text).toString();
                        CommentInputView commentInputView2 = controller.commentInputView;
                        if (commentInputView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                        List<ImageUploadInfo> uploadedImageInfos = commentInputView2.getUploadedImageInfos();
                        int size = uploadedImageInfos.size();
                        // Two or more uploaded images take the multi-image request; zero or one
                        // goes to the single-image or text-only paths below.
                        if (size >= 2) {
                            // Several images are sent together in one request
                            CommentInputView commentInputView3 = controller.commentInputView;
                            if (commentInputView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                            // Until every image has finished uploading only a short toast appears
                            // and nothing is sent, so the user has to submit again.
                            if (!commentInputView3.allImagesUploaded()) {
                                AppUtils.showToast(controller, "图片上传中，请稍候", 700L, MessageType.INFO);
                            } else {
                                int length = trimmedText.length();
                                int maxLength = controller.maxTextLength;
                                // For example, with a maxTextLength of 200, a trimmed text of 201
                                // characters shows the limit toast and nothing is sent.
                                if (length > maxLength) {
                                    AppUtils.showToast(controller, androidx.activity.result.d_2.i(maxLength, "内容不超过", "字"), 700L, MessageType.INFO);
                                } else {
                                    // Empty text becomes null here and turns back into "" below,
                                    // so an image-only post still sends a text key with an empty
                                    // value.
                                    String submitText = trimmedText.length() == 0 ? null : trimmedText;
                                    // The controller guards are checked again just before the
                                    // request is built, together with the image count.
                                    if (!controller.isBusy() && !controller.isSending && !controller.isFinished && uploadedImageInfos.size() >= 2) {
                                        String textToUse = StringsKt.trim(submitText != null ? submitText : "").toString();
                                        if (textToUse.length() > 0) {
                                            int maxLength2 = controller.maxTextLength;
                                            if (textToUse.length() > maxLength2) {
                                                AppUtils.showToast(controller, androidx.activity.result.d_2.i(maxLength2, "内容不超过", "字"), 700L, MessageType.INFO);
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        // patchExpParams comes from the controller's base
                                        // parameters and travels with the result handler; it is
                                        // not merged into postParams.
                                        LinkedHashMap patchExpParams = controller.buildBaseParams();
                                        // Each uploaded image becomes a map of url, width and
                                        // height, kept in list order, under the imgs key.
                                        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(uploadedImageInfos, 10));
                                        Iterator<ImageUploadInfo> iterator = uploadedImageInfos.iterator();
                                        while (iterator.hasNext()) {
                                            ImageUploadInfo imageUploadInfo = iterator.next();
                                            list.add(MapsKt.mapOf(new Pair[]{
                                                    new Pair("url", imageUploadInfo.url),
                                                    new Pair("width", imageUploadInfo.width),
                                                    new Pair("height", imageUploadInfo.height)}));
                                        }
                                        Pair imgsPair = new Pair("imgs", list);
                                        Integer taskId = controller.getBcpTaskId();
                                        // A missing task id is sent as 0.
                                        Pair taskIdPair = new Pair("task_id", taskId != null ? taskId.intValue() : 0);
                                        Pair textPair = new Pair("text", textToUse);
                                        CommentInputView commentInputView4 = controller.commentInputView;
                                        if (commentInputView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // linkedMapOf keeps insertion order, so keys go out as
                                        // imgs, task_id, text and input_source, followed by any
                                        // reference and push-token fields added below.
                                        LinkedHashMap postParams = MapsKt.linkedMapOf(new Pair[]{imgsPair, taskIdPair, textPair,
                                                new Pair("input_source", commentInputView4.getInputSource())});
                                        BcpTalkMessage message = controller.quotedMessage;
                                        // When quotedMessage is set, ReferenceParams adds its
                                        // fields to the same map before the push-token fields.
                                        if (message != null) {
                                            ReferenceParams.putReferenceFields(message, postParams);
                                        }
                                        AppUtils.addPushTokenParams(controller, postParams);
                                        uploadedImageInfos.size();
                                        // The loading overlay is shown before the lock attempt,
                                        // and its callback goes to SendResultHandler together with
                                        // patchExpParams.
                                        HttpUploadCallback callback = AppUtils.showLoadingOverlay(controller, "发送");
                                        CommentInputView commentInputView5 = controller.commentInputView;
                                        if (commentInputView5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // The request is sent only when lock returns true for the
                                        // view with id 1001 and a BcptalkCallback of kind 11;
                                        // otherwise nothing is requested.
                                        if (commentInputView5.lock(controller.findViewById(1001), new BcptalkCallback(controller, 11))) {
                                            ApiClient.requestDefaults("https://backend.example/bcp/sendimgsbcp", postParams, null, controller, null,
                                                    new SendResultHandler(controller, callback, patchExpParams, 0), 20);
                                        }
                                    }
                                }
                            }
                        } else {
                            // The entry returned by CollectionsKt.firstOrNull for the list is used first. When it is
                            // null, the input view's own getImageUploadInfo() is tried.
                            ImageUploadInfo imageUploadInfo = (ImageUploadInfo) CollectionsKt.firstOrNull(uploadedImageInfos);
                            if (imageUploadInfo == null) {
                                CommentInputView commentInputView3 = controller.commentInputView;
                                if (commentInputView3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                                imageUploadInfo = commentInputView3.getImageUploadInfo();
                            }
                            // The controller guards are checked again before any toast or request
                            // on the single-image and text-only paths.
                            if (!controller.isBusy() && !controller.isSending && !controller.isFinished) {
                                String messageText = StringsKt.trim(text).toString();
                                // An image counts only with a non-empty url and positive width and
                                // height; for example a width of 0 makes hasImage false, so the
                                // text-only path runs, or the empty-input toast appears when the
                                // text is also empty.
                                boolean hasImage = imageUploadInfo != null && imageUploadInfo.url.length() > 0
                                        && imageUploadInfo.width > 0 && imageUploadInfo.height > 0;
                                AppWebSocket appWebSocket = AppWebSocket.instance;
                                AppWebSocket.isSessionAlive();
                                if (!hasImage && messageText.length() == 0) {
                                    AppUtils.showToast(controller, "请输入文字或图片", 700L, MessageType.INFO);
                                } else if (hasImage) {
                                    Intrinsics.checkNotNull(imageUploadInfo);
                                    String originalUrl = imageUploadInfo.originalUrl;
                                    // As in the multi-image path, empty text is sent as an empty
                                    // text value rather than left out, and the length check is
                                    // skipped for it.
                                    String submitText = messageText.length() == 0 ? null : messageText;
                                    if (!controller.isBusy() && !controller.isSending && !controller.isFinished) {
                                        String textToUse = StringsKt.trim(submitText != null ? submitText : "").toString();
                                        if (textToUse.length() > 0) {
                                            int maxLength = controller.maxTextLength;
                                            if (textToUse.length() > maxLength) {
                                                AppUtils.showToast(controller, androidx.activity.result.d_2.i(maxLength, "内容不超过", "字"), 700L, MessageType.INFO);
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        LinkedHashMap patchExpParams = controller.buildBaseParams();
                                        Pair imgPair = new Pair("img", imageUploadInfo.url);
                                        Pair widthPair = new Pair("width", imageUploadInfo.width);
                                        Pair heightPair = new Pair("height", imageUploadInfo.height);
                                        Integer taskId = controller.getBcpTaskId();
                                        Pair taskIdPair = new Pair("task_id", taskId != null ? taskId.intValue() : 0);
                                        Pair textPair = new Pair("text", textToUse);
                                        CommentInputView commentInputView4 = controller.commentInputView;
                                        if (commentInputView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        Pair inputSourcePair = new Pair("input_source", commentInputView4.getInputSource());
                                        // Insertion order is img, width, height, task_id, text and
                                        // input_source; originalurl and any reference and
                                        // push-token fields come after.
                                        LinkedHashMap postParams = MapsKt.linkedMapOf(new Pair[]{imgPair, widthPair, heightPair, taskIdPair, textPair, inputSourcePair});
                                        // originalurl is added only when it is non-null and
                                        // non-empty; otherwise the key is absent.
                                        if (originalUrl != null && originalUrl.length() != 0) {
                                            postParams.put("originalurl", originalUrl);
                                        }
                                        BcpTalkMessage message = controller.quotedMessage;
                                        if (message != null) {
                                            ReferenceParams.putReferenceFields(message, postParams);
                                        }
                                        AppUtils.addPushTokenParams(controller, postParams);
                                        CommentInputView commentInputView5 = controller.commentInputView;
                                        if (commentInputView5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        // A single image is sent to sendimgbcp only if lock()
                                        // returns true. The result goes to ReportUploadErrorCoroutine tag 6
                                        // with patchExpParams, and this path shows no loading
                                        // overlay.
                                        if (commentInputView5.lock(controller.findViewById(1001), new BcptalkCallback(controller, 12))) {
                                            ApiClient.requestDefaults("https://backend.example/bcp/sendimgbcp", postParams, null, controller, null,
                                                    new ReportUploadErrorCoroutine(controller, 6, patchExpParams), 20);
                                        }
                                    }
                                } else {
                                    // The text-only path checks the limit on the trimmed text and
                                    // sends it under msg, not under text as the image paths do.
                                    int maxLength = controller.maxTextLength;
                                    if (messageText.length() > maxLength) {
                                        AppUtils.showToast(controller, androidx.activity.result.d_2.i(maxLength, "内容不超过", "字"), 700L, MessageType.INFO);
                                    } else {
                                        LinkedHashMap patchExpParams = controller.buildBaseParams();
                                        Pair msgPair = new Pair("msg", messageText);
                                        Integer taskId = controller.getBcpTaskId();
                                        Pair taskIdPair = new Pair("task_id", taskId != null ? taskId.intValue() : 0);
                                        CommentInputView commentInputView4 = controller.commentInputView;
                                        if (commentInputView4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                        LinkedHashMap postParams = MapsKt.linkedMapOf(new Pair[]{msgPair, taskIdPair,
                                                new Pair("input_source", commentInputView4.getInputSource())});
                                        BcpTalkMessage message = controller.quotedMessage;
                                        if (message != null) {
                                            ReferenceParams.putReferenceFields(message, postParams);
                                        }
                                        AppUtils.addPushTokenParams(controller, postParams);
                                        // Unlike the image paths, this one does not call lock;
                                        // sendTextMessage receives the body, patchExpParams and
                                        // true.
                                        controller.sendTextMessage(postParams, patchExpParams, true);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every outcome of this kind, including toasts and dropped input, returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }
        }
    }
}
