/*
 * Handles the answer to a multi-image send and posts every view change to the controller's UI
 * thread. The result is unboxed once. A failure is logged and shown as a mode-0 error toast. A
 * positive alert goes to CommentSendRunnable in mode 2. Any other answer becomes a LanvivikItem,
 * which goes with the json to CommentResponseRunnable. The quote fields sit in shared Ref holders,
 * and messageMap and flag are only passed on.
 */
package app.lanvivik;

import android.util.Log;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.campus.HttpUploadCallback;
import app.composer.ImageUploadInfo;

/**
 * The answer to a multi-image send (sendimgs), as ImageSendLambda handles a single image: the
 * loading mask goes, an alert is shown through CommentSendRunnable, otherwise the new message is
 * shown at once (the server's when it sends one, else a local multi_image placeholder).
 */
public final class ImagesSendCallback implements kotlin.jvm.functions.Function1 {
    public final LanvivikViewController controller;
    public final HttpUploadCallback loadingOverlay;
    public final String targetId;
    public final List<ImageUploadInfo> images;
    public final String caption;
    /**
     * The four Ref holders are read through element only when the answer arrives, so values the
     * caller sets after starting the send are the ones used.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef refType;
    public final kotlin.jvm.internal.Ref.ObjectRef refId;
    public final kotlin.jvm.internal.Ref.ObjectRef refContentType;
    public final kotlin.jvm.internal.Ref.ObjectRef refName;
    public final LinkedHashMap messageMap;
    public final boolean flag;

    public ImagesSendCallback(LanvivikViewController controller, HttpUploadCallback loadingOverlay, String targetId,
            List<ImageUploadInfo> images, String caption, kotlin.jvm.internal.Ref.ObjectRef refType,
            kotlin.jvm.internal.Ref.ObjectRef refId, kotlin.jvm.internal.Ref.ObjectRef refContentType,
            kotlin.jvm.internal.Ref.ObjectRef refName, LinkedHashMap messageMap, boolean flag) {
        this.controller = controller;
        this.loadingOverlay = loadingOverlay;
        this.targetId = targetId;
        this.images = images;
        this.caption = caption;
        this.refType = refType;
        this.refId = refId;
        this.refContentType = refContentType;
        this.refName = refName;
        this.messageMap = messageMap;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        LanvivikViewController controller = this.controller;
        // Cleared on every answer, before success or failure is known.
        controller.hasNextPage = false;
        if (loadingOverlay != null) {
            // The mask is a view, so its removal is posted to the UI thread.
            controller.runOnUiThread(loadingOverlay::removeFromParent);
        }
        Object value = d4.ResultShim.unbox(obj);
        // A failure skips this branch, and the error check below reports it instead.
        if (!(value instanceof kotlin.Result.Failure)) {
            app.json.JsonObject json = (app.json.JsonObject) value;
            // Only a value above 0 counts as an alert; if the field is missing, the 0 passed in is
            // used, so no alert is raised.
            if (json.q(0, "alert") > 0) {
                controller.runOnUiThread(new CommentSendRunnable(controller, json, refId, 2));
            } else {
                String text = caption == null ? "" : caption;
                ArrayList<LanvivikImageItem> items = new ArrayList<>();
                // Each image keeps its place in the list as its index; three uploads give items 0,
                // 1 and 2.
                for (int i = 0; i < images.size(); i++) {
                    ImageUploadInfo info = images.get(i);
                    items.add(new LanvivikImageItem(info.url, info.width, info.height, i));
                }
                // The first image supplies the preview url and size. With no images these are
                // null, and a width or height of 0 or less also becomes null.
                ImageUploadInfo first = images.isEmpty() ? null : images.get(0);
                // The server's newmsg when the answer carries one (with the quote of this send, as
                // ChatSyncContinuation kind 1 takes it); else a local item with a temp_ id, shown
                // until the page is loaded again.
                app.json.JsonObject newMessage = json.optJsonObject("newmsg");
                LanvivikItem parsed = newMessage != null
                        ? app.message.TopicParser.parseMessage(newMessage, controller.getStoredId(), controller.targetIndexOf(targetId)) : null;
                // The parsed message takes this send's quote type, id, name and content type from
                // the Ref holders. The placeholder uses seconds as a double for its time, null
                // text for an empty caption, and the image count.
                LanvivikItem item = parsed != null
                        ? LanvivikItem.copy$default(parsed, null, null, null, null, null, null, null, null, null, (String) refType.element,
                            (String) refId.element, (String) refName.element, (String) refContentType.element, null, null, null, null, 0,
                            null, null, null, -9306113, 7)
                        : new LanvivikItem("temp_" + System.currentTimeMillis(), controller.targetIndexOf(targetId), 0, null, null,
                            controller.getStoredId(), null, "", "", System.currentTimeMillis() / 1000.0d, "multi_image",
                            text.isEmpty() ? null : text, first != null ? first.url : null,
                            first != null && first.width > 0 ? first.width : null, first != null && first.height > 0 ? first.height : null,
                            items, images.size(), (String) refType.element, (String) refId.element, (String) refName.element, null, null, null,
                            (String) refContentType.element, null, null, null, null, null, null, 0, null, 0, 0);
                controller.runOnUiThread(new CommentResponseRunnable(json, controller, item, targetId, messageMap, flag, 2));
                // Posted after the response runnable, so it runs after it on the UI thread.
                controller.runOnUiThread(new LanvivikTask2(controller, 24, (byte) 0));
            }
        }
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error != null) {
            Log.e("LanvivikSend", "sendimgs 失败: " + error.getMessage(), error);
            // Mode 0 is the multi-image mode of ErrorToastTask.
            controller.runOnUiThread(new ErrorToastTask(controller, error, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
