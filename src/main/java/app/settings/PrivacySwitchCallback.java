/*
 * Receives the kotlin.Result of a privacy switch request and hands it, with the personalized and
 * checked flags, to a kind 0 PrivacyUpdateRunnable run on the controller's UI thread.
 */
package app.settings;

import android.app.Activity;

import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacySwitchCallback implements kotlin.jvm.functions.Function1 {
   public final PrivacySettingsViewController controller;
   public final boolean personalized;
   public final boolean checked;

   public PrivacySwitchCallback(PrivacySettingsViewController controller, boolean personalized, boolean checked) {
      this.controller = controller;
      this.personalized = personalized;
      this.checked = checked;
   }

   @Override
   public final Object invoke(Object value) {
      kotlin.Result result = (kotlin.Result) value;
      int defaultValue = PrivacySettingsViewController.DEFAULT_VALUE;
      Activity activity = this.controller;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // runOnUiThread runs the update at once when already on the main thread and posts it
      // otherwise, so the toggle is only touched there.
      activity.runOnUiThread(new PrivacyUpdateRunnable(activity, result, this.personalized, this.checked, 0));
      return kotlin.Unit.INSTANCE;
   }
}
