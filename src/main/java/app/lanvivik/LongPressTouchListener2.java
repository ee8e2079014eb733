/*
 * Touch listener for a list item that treats a short press starting inside the item area as a tap
 * and hands the tapped LanvivikItem to the holder's gestures listener. The down event records
 * position and time in the Ref holders, a move of more than 10 pixels on either axis cancels the
 * view's pending long press, and the up event measures elapsed time before deciding. It always
 * returns false, so the view goes on to handle every event itself.
 */
package app.lanvivik;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class LongPressTouchListener2 implements View.OnTouchListener {
    public final kotlin.jvm.internal.Ref.FloatRef startX;
    public final kotlin.jvm.internal.Ref.FloatRef startY;
    public final kotlin.jvm.internal.Ref.LongRef startTime;
    public final View view;
    public final ListItemHolder host;

    public LongPressTouchListener2(kotlin.jvm.internal.Ref.FloatRef startX, kotlin.jvm.internal.Ref.FloatRef startY, kotlin.jvm.internal.Ref.LongRef startTime, View view, ListItemHolder host) {
        this.startX = startX;
        this.startY = startY;
        this.startTime = startTime;
        this.view = view;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        kotlin.jvm.internal.Ref.FloatRef startX = this.startX;
        kotlin.jvm.internal.Ref.FloatRef startY = this.startY;
        kotlin.jvm.internal.Ref.LongRef startTime = this.startTime;
        View view = this.view;
        ListItemHolder host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");

        // MotionEvent action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any
        // other action, such as cancel, passes through every branch untouched.
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float abs = Math.abs(event.getX() - startX.element);
                    float abs1 = Math.abs(event.getY() - startY.element);
                    // Movement is measured from the down point, so a drift of 12 pixels on x and 3
                    // on y still cancels the long press.
                    if (abs > 10.0f || abs1 > 10.0f) {
                        view.cancelLongPress();
                    }
                }
            } else {
                long currentTime = System.currentTimeMillis() - startTime.element;

                // Only a view whose tag under this resource id holds a LanvivikItem can produce a
                // tap; any other tag, or none, leaves comment null.
                Object tag = view.getTag(2131296720);

                LanvivikItem comment = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                if (comment != null) {
                    // A short press that started inside the item counts as a tap
                    boolean isTouchInItemArea = host.isTouchInItemArea(startX.element, startY.element);
                    // Both tests use the down position and the time since down, so an up 300 ms
                    // after a down inside the item area fires, while one at 500 ms or later does
                    // not. Movement does not block the tap here; moving only cancels the long
                    // press.
                    if (currentTime < 500 && isTouchInItemArea) {
                        MessageEventListener actionClickListener = host.gestures;
                        if (actionClickListener != null) {
                            actionClickListener.onMessageEvent(comment);
                        }
                    }
                }
            }
        } else {
            startX.element = event.getX();
            startY.element = event.getY();
            startTime.element = System.currentTimeMillis();
        }
        return false;
    }
}
