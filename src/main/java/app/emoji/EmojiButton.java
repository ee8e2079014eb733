/*
 * An image button that shows its emoji name in a tooltip popup on long press. It removes that
 * popup when the touch ends, is cancelled or strays, or when the button or its window is hidden or
 * detached. The constructor wires LongClickHandler kind 0, which builds the popup and stores it in
 * popup. The other methods clear it through dismissPopup.
 */
package app.emoji;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiButton extends ImageButton {
    public final String emojiName;
    /**
     * Null while no tooltip is showing; set by LongClickHandler and cleared by dismissPopup.
     */
    public PopupWindow popup;

    public EmojiButton(Context context, String emojiName) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emojiName, "emojiName");
        this.emojiName = emojiName;
        setOnLongClickListener(new LongClickHandler(0, this));
    }

    /**
     * With no popup showing this only clears the field, so repeated calls do no harm.
     */
    public final void dismissPopup() {
        PopupWindow popupWindow = this.popup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        this.popup = null;
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to nearest: 3dp at density 1.5 is 4.5 and becomes
        // 5px.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        dismissPopup();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The superclass still handles press and click state, and its result is returned
        // unchanged.
        boolean onTouchEvent = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            // Up (1) and cancel (3) end the gesture.
            case 1:
            case 3:
                dismissPopup();
                break;
            case 2:
                // Dismiss once the finger moves more than 8dp outside the button
                if (!(event.getX() < ((float) (-dpToPx(8)))) && !(event.getX() > ((float) (getWidth() + dpToPx(8)))) && !(event.getY() < ((float) (-dpToPx(8)))) && !(event.getY() > ((float) (getHeight() + dpToPx(8))))) {
                    break;
                } else {
                    dismissPopup();
                    break;
                }
        }
        return onTouchEvent;
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View changedView, int visibility) {
        Intrinsics.checkNotNullParameter(changedView, "changedView");
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than visible (0) dismisses the tooltip.
        if (visibility != 0) {
            dismissPopup();
        }
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != 0) {
            dismissPopup();
        }
    }
}
