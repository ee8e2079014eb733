/*
 * Touch listener for a comment body. It records where and when each press started and cancels the
 * body view's long press once the finger drifts more than 10 px. On release it treats a short,
 * still touch as a tap and reports the item tagged on the row to the adapter's message listener.
 * Every event is first passed to updateClickState. Returning false leaves each event unconsumed.
 */
package app.lanvivik;

import android.view.MotionEvent;
import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

public final class LongPressTouchListener implements View.OnTouchListener {
    public final LanvivikMessageAdapter owner;
    public final LanvivikItem item;
    public final CommentViewHolder3 holder;

    /**
     * The Ref holders keep the press state across onTouch calls: they are written on ACTION_DOWN
     * and read on later MOVE and UP events.
     */
    public final kotlin.jvm.internal.Ref.FloatRef downX;
    public final kotlin.jvm.internal.Ref.FloatRef downY;
    public final kotlin.jvm.internal.Ref.LongRef downTime;

    public LongPressTouchListener(
        LanvivikMessageAdapter owner,
        LanvivikItem item,
        CommentViewHolder3 holder,
        kotlin.jvm.internal.Ref.FloatRef downX,
        kotlin.jvm.internal.Ref.FloatRef downY,
        kotlin.jvm.internal.Ref.LongRef downTime) {

        this.owner = owner;
        this.item = item;
        this.holder = holder;

        this.downX = downX;
        this.downY = downY;
        this.downTime = downTime;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LanvivikMessageAdapter owner = this.owner;
        LanvivikItem item = this.item;
        CommentViewHolder3 holder = this.holder;
        kotlin.jvm.internal.Ref.FloatRef downX = this.downX;
        kotlin.jvm.internal.Ref.FloatRef downY = this.downY;
        kotlin.jvm.internal.Ref.LongRef downTime = this.downTime;
        int action = event.getAction();
        LanvivikCommentBodyView bodyView = holder.bodyView;
        // Runs for every action, including ones the gesture handling below ignores, so click state
        // is updated before the tap or drag is judged.
        LanvivikMessageAdapter.updateClickState(owner, item, bodyView, action);
        int action2 = event.getAction();
        // Action codes 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE; any
        // other action, such as a cancel, only reaches updateClickState.
        if (action2 != 0) {
            if (action2 != 1) {
                if (action2 == 2) {
                    float dx = Math.abs(event.getX() - downX.element);
                    float dy = Math.abs(event.getY() - downY.element);
                    // The slop is 10 px on either axis. For example, a press at (100, 50) that
                    // moves to (112, 52) gives dx 12, so the long press is cancelled.
                    if (dx > 10.0F || dy > 10.0F) {
                        bodyView.cancelLongPress();
                    }
                }
            } else {
                float dx = Math.abs(event.getX() - downX.element);
                float dy = Math.abs(event.getY() - downY.element);
                long elapsed = System.currentTimeMillis() - downTime.element;
                // A tap needs both offsets strictly under 10 px and less than 500 ms between down
                // and up, measured with wall-clock time.
                if (dx < 10.0F && dy < 10.0F && elapsed < 500L) {
                    View itemView = holder.itemView;
                    // The reported item is read from the row's tag under this key, not from the
                    // item field. A missing tag, or one that is not a LanvivikItem, produces no
                    // report.
                    Object tag = itemView.getTag(2131296720);
                    LanvivikItem taggedItem = tag instanceof LanvivikItem ? (LanvivikItem) tag : null;
                    // No tap is reported while the body view says it can toggle.
                    if (taggedItem != null && !bodyView.getCanToggle()) {
                        int[] bodyLocation = new int[2];
                        bodyView.getLocationOnScreen(bodyLocation);
                        int[] itemLocation = new int[2];
                        itemView.getLocationOnScreen(itemLocation);
                        // The down point is in body-view coordinates and is shifted by the
                        // on-screen offset between the body and the row. For example, a body at
                        // (40, 300) inside a row at (0, 280) turns (5, 5) into (45, 25).
                        if (holder.isTouchInItemArea(downX.element + (bodyLocation[0] - itemLocation[0]), downY.element + (bodyLocation[1] - itemLocation[1]))) {
                            // The listener is optional; when it is null the tap is dropped.
                            MessageEventListener listener = owner.messageListener;
                            if (listener != null) {
                                listener.onMessageEvent(taggedItem);
                            }
                        } else {
                            MessageEventListener listener = owner.messageListener;
                            if (listener != null) {
                                listener.onMessageEvent(taggedItem);
                            }
                        }
                    }
                }
            }
        } else {
            downX.element = event.getX();
            downY.element = event.getY();
            downTime.element = System.currentTimeMillis();
        }
        // Returning false lets the view's own click and long-press handling still run on the same
        // events.
        return false;
    }
}
