/*
 * When its bottom-sheet dialog is shown, makes the sheet container transparent and opens it fully
 * expanded.
 */
package invite.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetOnShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog $dialog;

    public ExpandSheetOnShowListener(BottomSheetDialog dialog) {
        this.$dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // If the dialog has no view with this id, findViewById returns null and the sheet is left
        // unchanged.
        View bottomSheet = this.$dialog.findViewById(2131296521);
        if (bottomSheet != null) {
            bottomSheet.setBackground(new ColorDrawable(0));
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // With skipCollapsed set, hiding the sheet does not stop at the collapsed height, and
            // STATE_EXPANDED opens it at full height straight away.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
