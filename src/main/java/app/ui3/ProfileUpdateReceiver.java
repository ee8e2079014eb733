/*
 * Receives broadcasts for a ProfileViewController, with its behaviour chosen by the kind fixed at
 * construction. Kind 0 reloads the whole profile on any broadcast. Every other kind reacts only to
 * the UserInfoUpdatedNotification action. It copies the signature and user_name extras into the
 * controller's profileData, then posts a UI refresh for each through ProfileUiRunnable.
 */
package app.ui3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateReceiver extends BroadcastReceiver {

   public final int kind;

   public final ProfileViewController controller;

   public ProfileUpdateReceiver(ProfileViewController controller, int kind) {
      super();
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      ProfileViewController controller = this.controller;
      int kind = this.kind;
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      switch (kind) {
         case 0:
            controller.reloadProfile();
            return;
         default:
            String action = intent.getAction();
            // The hash comparison is a quick pre-check, and equals confirms the match. Any other
            // or missing action is ignored.
            if (action != null && action.hashCode() == 376034637 && action.equals("UserInfoUpdatedNotification")) {
               String signature = intent.getStringExtra("signature");
               // Each extra is handled on its own; a missing one leaves the stored value as it
               // was.
               if (signature != null) {
                  controller.profileData.put("signature", signature);
                  // The map is written before the runnable is posted, so the refresh reads the new
                  // value.
                  controller.runOnUiThread(new ProfileUiRunnable(controller, 6));
               }

               String userName = intent.getStringExtra("user_name");
               if (userName != null) {
                  // Stored under name, the key the profile header reads as the nickname.
                  controller.profileData.put("name", userName);
                  controller.runOnUiThread(new ProfileUiRunnable(controller, 7));
               }
            }
            return;
      }

   }
}
