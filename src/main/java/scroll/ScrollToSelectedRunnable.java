/*
 * Adds or removes a small round red dot on a BottomNavBar's message tab icon frame when posted.
 * run finds any dot already in the frame by its view tag, then removes it when flag is false, or
 * adds one only when none is there. Posting it more than once with the same flag therefore still
 * leaves either one dot or none.
 */
package scroll;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lordetor.qlb.utils.BottomNavBar;

/**
 * Posted UI updates, chosen by id. 8: shows (flag true) or hides the unread dot on the messages
 * tab icon of a BottomNavBar.
 */
public final class ScrollToSelectedRunnable implements Runnable {
    private static final String BADGE_TAG = "message_tab_badge";

    public final boolean flag;
    public final Object owner;
    public final int id;

    public ScrollToSelectedRunnable(boolean flag, Object owner, int id) {
        this.flag = flag;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        BottomNavBar bar = (BottomNavBar) owner;
        FrameLayout iconFrame = bar.messageTabIconFrame;
        // Before the icon frame exists there is nothing to badge, so both showing and hiding do
        // nothing.
        if (iconFrame == null) {
            return;
        }
        View dot = iconFrame.findViewWithTag(BADGE_TAG);
        if (!flag) {
            if (dot != null) {
                iconFrame.removeView(dot);
            }
            return;
        }
        // This tag check keeps repeated show calls from stacking more dots.
        if (dot != null) {
            return;
        }
        dot = new View(iconFrame.getContext());
        dot.setTag(BADGE_TAG);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(255, 59, 48));
        dot.setBackground(circle);
        // The dot is an 8 dp square, placed in the top end corner of the icon frame.
        int size = bar.dpToPx(8.0f);
        iconFrame.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }
}
