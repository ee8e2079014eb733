/*
 * Handles clicks in one of two ways, chosen by mode, using five untyped arguments. Mode 0 toggles
 * a checked state. It reads the current value, ignores taps within 300 ms of the last accepted one
 * using a shared timestamp holder, then passes the negated value to a local setter, a visual
 * updater and a change callback. Any other mode handles a tap on a topic item's image. It works
 * out an aspect ratio, may clear the image, and sends a copy of the item carrying that ratio, plus
 * the image view, to the adapter's onHeaderClick.
 */
package app.bcp;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.lanvivik.MessageViewHolder3;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicItem;
import app.util.Intrinsics;

import java.util.LinkedHashMap;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * The five arguments mean different things per mode, and each branch casts them to what it
     * expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int mode;

    public ClickActionHandler(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            TimestampHolder campusVerificationRepository = (TimestampHolder) this.first;
            Intrinsics.checkNotNullParameter(campusVerificationRepository, "$checkTapHelper");
            Function0 supplier = (Function0) this.second;
            Intrinsics.checkNotNullParameter(supplier, "$getChecked");
            Function1 resultCallback = (Function1) this.third;
            Intrinsics.checkNotNullParameter(resultCallback, "$onCheckChanged");
            Function1 resultCallback2 = (Function1) this.fourth;
            Intrinsics.checkNotNullParameter(resultCallback2, "$setCheckedLocal");
            Function1 resultCallback3 = (Function1) this.fifth;
            Intrinsics.checkNotNullParameter(resultCallback3, "$updateCheckVisual");
            boolean zBooleanValue = ((Boolean) supplier.invoke()).booleanValue();
            long jUptimeMillis = SystemClock.uptimeMillis();
            // Ignore taps that come within 300 ms of the previous one
            if (jUptimeMillis - campusVerificationRepository.timestamp >= 300) {
                // Only accepted taps move the base time. Example: base 1000, a tap at 1200 is
                // ignored (200 < 300), and a tap at 1300 is accepted and becomes the new base.
                campusVerificationRepository.timestamp = jUptimeMillis;
                boolean z7 = !zBooleanValue;
                Boolean boolValueOf = Boolean.valueOf(z7);
                // All three callbacks receive the same negated value, in the order setter, visual,
                // change callback.
                resultCallback2.invoke(boolValueOf);
                resultCallback3.invoke(boolValueOf);
                resultCallback.invoke(Boolean.valueOf(z7));
                return;
            }
            return;
        }
        MessageViewHolder3 messageViewHolder3 = (MessageViewHolder3) this.first;
        TopicAdapter topicAdapter = (TopicAdapter) this.second;
        Intrinsics.checkNotNullParameter(topicAdapter, "this$0");
        TopicItem topicItem = (TopicItem) this.third;
        Float f = (Float) this.fourth;
        String str = (String) this.fifth;
        ImageView imageView = messageViewHolder3.avatar;
        LinkedHashMap linkedHashMap = topicAdapter.aspectRatios;
        Integer str2 = topicItem.id;
        float fFloatValue;
        if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
            // Not measured yet: use the cached ratio, then the given one, then 4:3
            Float f2 = (Float) linkedHashMap.get(str2);
            // Example: nothing cached and no given ratio yields 1.3333334. A cached 0.5 wins over
            // a given 0.8.
            fFloatValue = f2 != null ? f2.floatValue() : f != null ? f.floatValue() : 1.3333334f;
        } else {
            // For a measured view the ratio is height over width, for example 300 high and 400
            // wide gives 0.75.
            fFloatValue = (float) imageView.getHeight() / imageView.getWidth();
        }
        // An empty fifth string clears the drawable. Otherwise the drawable is cleared only when a
        // ratio of exactly 0 is cached for this item's id. The string must not be null.
        if (str.length() == 0) {
            imageView.setImageDrawable(null);
        } else {
            Float f4 = (Float) linkedHashMap.get(str2);
            if (f4 != null && f4.floatValue() == 0.0f) {
                imageView.setImageDrawable(null);
            }
        }
        // The copy carries the computed ratio, so the receiver gets the same value chosen above.
        topicAdapter.onHeaderClick.invoke(TopicItem.copy(topicItem, null, fFloatValue, 32255), imageView);
    }
}
