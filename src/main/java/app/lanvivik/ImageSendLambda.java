/*
 * Handles the server reply to an image send for LanvivikViewController, turning it into a message
 * item and UI work posted with runOnUiThread. A reply whose alert is positive goes to
 * CommentSendRunnable. Otherwise an item is built from parseMessage or, when that returns null, as
 * a temporary local item, and it is posted with CommentResponseRunnable followed by LanvivikTask2.
 * A Failure is logged and shown through ErrorToastTask. The four text holders are read when the
 * reply arrives, not when the lambda is built.
 */
package app.lanvivik;

import android.util.Log;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSendLambda implements kotlin.jvm.functions.Function1 {
    public final LanvivikViewController controller;
    public final String targetId;
    public final String caption;
    public final int width;
    public final int height;
    public final String imageUrl;
    /**
     * ObjectRef holders whose current String values are copied into the item when invoke runs.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef firstTextRef;
    public final kotlin.jvm.internal.Ref.ObjectRef secondTextRef;
    public final kotlin.jvm.internal.Ref.ObjectRef thirdTextRef;
    public final kotlin.jvm.internal.Ref.ObjectRef fourthTextRef;
    /**
     * Passed on to CommentResponseRunnable together with the item and flag.
     */
    public final LinkedHashMap messageMap;
    public final boolean flag;

    public ImageSendLambda(LanvivikViewController lanvivikViewController, String str, String str2, int i, int i2, String str3, kotlin.jvm.internal.Ref.ObjectRef firstTextRef, kotlin.jvm.internal.Ref.ObjectRef secondTextRef, kotlin.jvm.internal.Ref.ObjectRef thirdTextRef, kotlin.jvm.internal.Ref.ObjectRef fourthTextRef, LinkedHashMap linkedHashMap, boolean z) {
        this.controller = lanvivikViewController;
        this.targetId = str;
        this.caption = str2;
        this.width = i;
        this.height = i2;
        this.imageUrl = str3;
        this.firstTextRef = firstTextRef;
        this.secondTextRef = secondTextRef;
        this.thirdTextRef = thirdTextRef;
        this.fourthTextRef = fourthTextRef;
        this.messageMap = linkedHashMap;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        LanvivikItem lanvivikItem;
        int i = LanvivikViewController.PAGE_SIZE;
        LanvivikViewController lanvivikViewController = this.controller;
        Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
        String str = this.targetId;
        Intrinsics.checkNotNullParameter(this.imageUrl, "$imageUrl");
        kotlin.jvm.internal.Ref.ObjectRef firstRef = this.firstTextRef;
        kotlin.jvm.internal.Ref.ObjectRef secondRef = this.secondTextRef;
        kotlin.jvm.internal.Ref.ObjectRef thirdRef = this.thirdTextRef;
        kotlin.jvm.internal.Ref.ObjectRef fourthRef = this.fourthTextRef;
        LinkedHashMap linkedHashMap = this.messageMap;
        // Cleared before the reply is examined, on every outcome, including failure.
        lanvivikViewController.hasNextPage = false;
        Object obj2 = d4.ResultShim.unbox(obj);
        if (!(obj2 instanceof kotlin.Result.Failure)) {
            app.json.JsonObject jsonObject = (app.json.JsonObject) obj2;
            // q(0, "alert") above zero skips item creation entirely; only secondRef is passed on.
            if (jsonObject.q(0, "alert") > 0) {
                lanvivikViewController.runOnUiThread(new CommentSendRunnable(lanvivikViewController, jsonObject, secondRef, 2));
            } else {
                String str2 = this.caption;
                if (str2 == null) {
                    str2 = "";
                }
                kotlin.text.Regex pattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                // Both branches use the normalized static under-review image path as the item's
                // image URL.
                String placeholderUrl = ImageUrlUtils.normalizeUrl("static/images/underreview.png");
                int i2 = this.width;
                Integer numValueOf = Integer.valueOf(i2);
                int i3 = this.height;
                LanvivikItem parsedItem = lanvivikViewController.parseMessage(jsonObject, "image", str, str2, placeholderUrl, numValueOf, i3);
                if (parsedItem != null) {
                    // Keeps the parsed item but overrides four text fields with the holders'
                    // values, in the same positions the fallback constructor uses: fourth before
                    // third.
                    lanvivikItem = LanvivikItem.copy$default(parsedItem, null, null, null, null, null, null, null, null, null, (String) firstRef.element, (String) secondRef.element, (String) fourthRef.element, (String) thirdRef.element, null, null, null, null, 0, null, null, null, -9306113, 7);
                } else {
                    String firstText = (String) firstRef.element;
                    String secondText = (String) secondRef.element;
                    String thirdText = (String) thirdRef.element;
                    String fourthText = (String) fourthRef.element;
                    // Fallback item: created time is in seconds and the id is "temp_" plus the
                    // current milliseconds, e.g. 1000 ms gives "temp_1000" and 1.0 s.
                    double createdAt = System.currentTimeMillis() / 1000.0d;
                    String tempId = "temp_" + System.currentTimeMillis();
                    int targetIndex = lanvivikViewController.targetIndexOf(str);
                    String storedId = lanvivikViewController.getStoredId();
                    // An empty caption is stored as null content.
                    String content = (str2 == null || str2.length() <= 0) ? null : str2;
                    String pendingUrl = ImageUrlUtils.normalizeUrl("static/images/underreview.png");
                    // Non-positive dimensions become null, so an unknown size is left unset rather
                    // than stored as 0.
                    Integer widthOrNull = i2 > 0 ? Integer.valueOf(i2) : null;
                    Integer heightOrNull = i3 > 0 ? Integer.valueOf(i3) : null;
                    lanvivikItem = new LanvivikItem(tempId, targetIndex, 0, null, null, storedId, null, "", "", createdAt, "image", content, pendingUrl, widthOrNull, heightOrNull, null, null, firstText, secondText, fourthText, null, null, null, thirdText, null, null, null, null, null, null, 0, null, -67010536, 5);
                }
                // The item is posted before LanvivikTask2, so the UI thread runs them in that
                // order.
                lanvivikViewController.runOnUiThread(new CommentResponseRunnable(jsonObject, lanvivikViewController, lanvivikItem, str, linkedHashMap, this.flag, 2));
                lanvivikViewController.runOnUiThread(new LanvivikTask2(lanvivikViewController, 24, (byte) 0));
            }
        }
        // For a Failure, the throwable is logged with its message and reported on the UI thread.
        Throwable b = d4.ResultShim.exceptionOrNull(obj2);
        if (b != null) {
            Log.e("LanvivikSend", "sendimg 失败: " + b.getMessage(), b);
            lanvivikViewController.runOnUiThread(new ErrorToastTask(lanvivikViewController, b, 2));
        }
        return kotlin.Unit.INSTANCE;
    }
}
