/*
 * Reacts to value changes on a NumberPicker of the grade screen by reading the controller's
 * yearOptions entry at the new value.
 */
package app.settings;

import android.widget.NumberPicker;

import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;
import kotlin.jvm.internal.Intrinsics;

public final class GradePickerListener implements NumberPicker.OnValueChangeListener {
   public final SelectGradeViewController controller;

   public GradePickerListener(SelectGradeViewController controller) {
      this.controller = controller;
   }

   @Override
   public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
      SelectGradeViewController controller = this.controller;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      // newValue is used directly as a list index, so the picker's range must stay within
      // yearOptions.
      String selected = (String) controller.yearOptions.get(newValue);
   }
}
