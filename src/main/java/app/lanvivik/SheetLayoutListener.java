/*
 * Listens for layout changes on the sheet's view. On each change it resizes the bottom sheet with
 * BottomSheetUtils.adjustSheetHeight, then calls clearTranslationWhenExpanded on the same behavior
 * and view. Both mode values run exactly these two calls in this order.
 */
package app.lanvivik;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class SheetLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final TopicShareGuestViewController controller;
    public final View sheetView;
    public final BottomSheetBehavior sheetBehavior;

    /**
     * The mode is stored, but it only chooses between two identical branches, so it does not
     * change the behaviour.
     */
    public SheetLayoutListener(TopicShareGuestViewController controller, View view, BottomSheetBehavior behavior, int i) {
        this.mode = i;
        this.controller = controller;
        this.sheetView = view;
        this.sheetBehavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                // No old and new bounds are compared, so both calls run on every notification the
                // view sends.
                BottomSheetUtils.adjustSheetHeight(this.controller, this.sheetView, this.sheetBehavior);
                BottomSheetUtils.clearTranslationWhenExpanded(this.sheetBehavior, this.sheetView);
                break;
            default:
                BottomSheetUtils.adjustSheetHeight(this.controller, this.sheetView, this.sheetBehavior);
                BottomSheetUtils.clearTranslationWhenExpanded(this.sheetBehavior, this.sheetView);
                break;
        }
    }
}
