/*
 * Runs when a red packet dialog closes: it frees the shared RedPacketDialogs.activeDialog slot and
 * may call back the code that opened it.
 */
package app.campus;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final Dialog dialog;
   public final Activity activity;
   /**
    * User id compared with the one signed in at dismissal time.
    */
   public final String userId;
   /**
    * Optional; null means nothing runs after dismissal.
    */
   public final kotlin.jvm.functions.Function0 onDismissed;

   public DialogDismissListener(Dialog dialog, Activity activity, String userId, kotlin.jvm.functions.Function0 onDismissed) {
      this.dialog = dialog;
      this.activity = activity;
      this.userId = userId;
      this.onDismissed = onDismissed;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      Dialog dialog = this.dialog;
      Activity activity = this.activity;
      String userId = this.userId;
      kotlin.jvm.functions.Function0 onDismissed = this.onDismissed;
      // If another dialog holds the slot, it is left untouched and onDismissed is not run.
      if (RedPacketDialogs.activeDialog == dialog) {
         RedPacketDialogs.activeDialog = null;
         // only notify when the same user is still signed in
         if (Intrinsics.areEqual(AppUtils.getUserId(activity), userId) && onDismissed != null) {
            onDismissed.invoke();
         }
      }
   }
}
