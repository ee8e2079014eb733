/*
 * Handles two clicks on the college selection screen, chosen by kind. Kind 0 closes the screen.
 * Any other kind submits the school chosen in the controller's adapter as the user's new college,
 * or asks for a choice when none is made.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollegeSelectClickListener implements View.OnClickListener {
   /**
    * 0 means the close path; every other value takes the submit path.
    */
   public final int kind;
   public final SelectCollegeViewController controller;

   public CollegeSelectClickListener(SelectCollegeViewController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            int defaultValue = SelectCollegeViewController.DEFAULT_VALUE;
            Activity activity = this.controller;
            // Throws NullPointerException if the listener was built with a null controller.
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
         }
         default: {
            int defaultValue = SelectCollegeViewController.DEFAULT_VALUE;
            SelectCollegeViewController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            CollegeAdapter adapter = controller.schoolAdapter;
            // A click before schoolAdapter is set fails with UninitializedPropertyAccessException
            // rather than a NullPointerException.
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            // The adapter's selectedItem holds the chosen School, or null when nothing is selected yet.
            School school = (School) adapter.getSelectedItem();
            if (school == null) {
               // Nothing is sent; a short info toast asks the user to pick a college first.
               AppUtils.showToast(controller, "请选择学院", 700L, MessageType.INFO);
            } else {
               okhttp3.OkHttpClient client = ApiClient.client;
               // Sends school.id under "zhuanye"; CallbackDispatcher with kind 7 receives the
               // response together with the school.
               ApiClient.requestDefaults("https://service.example/app1/changeuserinfo", MapsKt.mapOf(new kotlin.Pair("zhuanye", school.id)), null, controller, null, new CallbackDispatcher(controller, 7, school), 20);
            }
            return;
         }
      }
   }
}
