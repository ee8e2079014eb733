/*
 * Handles two clicks on the message settings screen by kind. Kind 0 closes the screen; any other
 * kind sends the next message index under "sixin".
 */
package app.settings;

import app.bcp.BcpTalkActionCallback;

import android.app.Activity;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController;

import app.campus.ApiClient;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class MoreClickListener implements View.OnClickListener {
   public final int kind;
   public final MessageSettingsViewController controller;

   public MoreClickListener(MessageSettingsViewController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            int defaultIndex = MessageSettingsViewController.defaultIndex;
            Activity activity = this.controller;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
         }
         default: {
            int defaultIndex = MessageSettingsViewController.defaultIndex;
            MessageSettingsViewController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Without a loaded messageSetting the click does nothing.
            if (controller.messageSetting != null) {
               // messageIndex itself is not changed here: with index 0 the request carries 1, and
               // the callback receives that same 1 with kind 6.
               int nextIndex = controller.messageIndex + 1;
               okhttp3.OkHttpClient client = ApiClient.client;
               ApiClient.requestDefaults("https://service.example/app1/changeuserinfo", HashUtils.intParams("sixin", nextIndex), null, controller, null, new BcpTalkActionCallback(controller, nextIndex, 6), 20);
            }
            return;
         }
      }
   }
}
