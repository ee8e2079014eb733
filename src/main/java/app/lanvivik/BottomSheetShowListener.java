/*
 * Forces a Material bottom sheet dialog to open fully expanded at a fixed height. As the dialog's
 * show listener, onShow finds the design_bottom_sheet container and sets its height to 84% of the
 * screen height, capped by its parent's height. It then locks the sheet's BottomSheetBehavior in
 * the expanded state and asks for insets to be reapplied to the given sheet layout. The three
 * fields are set once in the constructor and only read in onShow.
 */
package app.lanvivik;

import androidx.core.view.ViewCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.R;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
  public final BottomSheetDialog dialog;
  public final AppCompatActivity activity;
  public final LinearLayout sheet;

  public BottomSheetShowListener(BottomSheetDialog dialog, AppCompatActivity activity, LinearLayout sheet) {
    this.dialog = dialog;
    this.activity = activity;
    this.sheet = sheet;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    AppCompatDialog appCompatDialog = this.dialog;
    AppCompatActivity appCompatActivity = this.activity;
    Intrinsics.checkNotNullParameter(appCompatActivity, "$activity");
    LinearLayout linearLayout = this.sheet;
    // If the dialog has no design_bottom_sheet view, nothing is resized or locked.
    View view = appCompatDialog.findViewById(R.id.design_bottom_sheet);
    if (view != null) {
      int screenHeight = appCompatActivity.getResources().getDisplayMetrics().heightPixels;
      ViewParent viewParent = view.getParent();
      View parentView;
      if (viewParent instanceof View) {
        parentView = (View) viewParent;
      } else {
        parentView = null;
      }
      // The sheet may not exceed its laid-out parent; without one the screen height is the limit.
      int maxHeight = screenHeight;
      if (parentView != null) {
        int height = parentView.getHeight();
        if (height > 0) {
          maxHeight = height;
        }
      }
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // Example: a 2000 px screen gives 1680 px, and a laid-out parent of 1600 px caps the sheet
      // at 1600 px.
      int sheetHeight = (int) (screenHeight * 0.84f);
      if (sheetHeight > maxHeight) {
        sheetHeight = maxHeight;
      }
      layoutParams.height = sheetHeight;
      view.setLayoutParams(layoutParams);
      BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
      // Skipping the collapsed state and turning off dragging keep the sheet at full height once
      // it is expanded.
      behavior.setSkipCollapsed(true);
      behavior.setDraggable(false);
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      ViewCompat.requestApplyInsets(linearLayout);
    }
  }
}
