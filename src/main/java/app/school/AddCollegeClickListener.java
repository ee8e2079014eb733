/*
 * Click handler for the college picker screen. Mode 0 just closes the controller, while any other
 * mode returns the adapter's selected school to the caller.
 */
package app.school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.reg.AddCollegeViewController;

import app.settings.CollegeAdapter;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * mode 0 关闭页面，其他值返回所选学院
 */
public final class AddCollegeClickListener implements View.OnClickListener {
  public final int mode;
  public final AddCollegeViewController controller;

  public AddCollegeClickListener(final AddCollegeViewController controller, final int mode) {
    this.mode = mode;
    this.controller = controller;
  }

  @Override
  public final void onClick(final View view) {
    switch (mode) {
      case 0 -> {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.finish();
      }
      default -> {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The adapter must be set before a click; if it is still null, the branch throws an
        // uninitialized-property exception instead of returning.
        final CollegeAdapter adapter = controller.schoolAdapter;
        if (adapter != null) {
          final School selected = (School) adapter.getSelectedItem();
          if (selected == null) {
            // With nothing selected, the screen stays open and shows a 700 ms info toast.
            AppUtils.showToast(controller, "请选择学院", 700L, MessageType.INFO);
          } else {
            final Intent intent = new Intent();
            intent.putExtra("school", selected.name);
            intent.putExtra("school_id", selected.id);
            // The caller receives RESULT_OK with the school's name and id under the extras school
            // and school_id.
            controller.setResult(Activity.RESULT_OK, intent);
            controller.finish();
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }
      }
    }
  }
}
