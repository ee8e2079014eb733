/*
 * Handles two clicks on the grade selection screen by kind. Kind 0 closes the screen. Any other
 * kind takes the year under the picker and sends its last two characters as the user's grade,
 * passing both forms of the year to the response callback.
 */
package app.settings;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;

import java.util.ArrayList;

import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class GradeSelectClickListener implements View.OnClickListener {
   public final int kind;
   public final SelectGradeViewController controller;

   public GradeSelectClickListener(SelectGradeViewController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
            Activity activity = this.controller;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
         }
         default: {
            int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
            SelectGradeViewController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            ArrayList yearOptions = controller.yearOptions;
            NumberPicker picker = controller.gradePicker;
            // Clicking before gradePicker is set throws UninitializedPropertyAccessException.
            if (picker == null) {
               Intrinsics.throwUninitializedPropertyAccessException("gradePicker");
               throw null;
            }

            // The picker's value is an index into yearOptions, not the year itself.
            String year = (String) yearOptions.get(picker.getValue());
            Intrinsics.checkNotNullParameter(year, "<this>");
            // The cut is min(2, length): "2023" gives "23", a one-character "9" gives "9", and an
            // empty string gives "" without an exception.
            int length = year.length();
            // last two characters of the year
            String shortYear = year.substring(length - (2 > length ? length : 2));
            Intrinsics.checkNotNullExpressionValue(shortYear, "substring(...)");
            okhttp3.OkHttpClient client = ApiClient.client;
            // VideoDiskCache receives the controller, the full year and the short form, with kind
            // 13.
            ApiClient.requestDefaults("https://service.example/app1/changeuserinfo", HashUtils.stringParams("user_grade", shortYear), null, controller, null, new VideoDiskCache(controller, year, shortYear, 13), 20);
            return;
         }
      }
   }
}
