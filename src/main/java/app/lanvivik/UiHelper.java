package app.lanvivik;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/** Layout helpers of the guest screen's login sheet, run when the window insets change. */
public final class UiHelper {
    private UiHelper() {
    }

    /**
     * The sheet opens at the full height of its content, never half-collapsed, so the form stays
     * above the keyboard. Nothing changes before the sheet is laid out or once the screen closes.
     */
    public static void adjustSheetHeight(TopicShareGuestViewController controller, View sheet, BottomSheetBehavior behavior) {
        if (controller.isFinishing() || controller.isDestroyed()) {
            return;
        }
        int height = sheet.getHeight();
        if (height <= 0) {
            return;
        }
        behavior.setSkipCollapsed(true);
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** An expanded sheet sits at its place: a translation left from a drag or animation is cleared. */
    public static void clearTranslationWhenExpanded(BottomSheetBehavior behavior, View sheet) {
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.setTranslationY(0.0f);
        }
    }
}
