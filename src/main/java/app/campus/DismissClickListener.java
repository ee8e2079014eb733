/*
 * Click listener for a dialog button that marks a shared boolean, closes the dialog and then runs
 * a follow-up action. All three objects are supplied by the creator, so the flag stays visible to
 * whoever built the listener after the click.
 */
package app.campus;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;
public final class DismissClickListener implements View.OnClickListener {
   public final int kind;
   public final Ref.BooleanRef state;
   public final Dialog dialog;
   public final DismissPendingAlertAction callback;

   public DismissClickListener(Ref.BooleanRef state, Dialog dialog, DismissPendingAlertAction callback, int kind) {
      this.kind = kind;
      this.state = state;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public final void onClick(View v) {
      // Both branches do the same steps in the same order: set the flag, dismiss, then invoke the
      // callback last. So kind does not change the outcome.
      switch(this.kind) {
      case 0:
         Ref.BooleanRef state = this.state;
         Dialog dialog = this.dialog;
         DismissPendingAlertAction callback = this.callback;
         state.element = true;
         dialog.dismiss();
         callback.invoke();
         break;
      default:
         Ref.BooleanRef pendingState = this.state;
         Dialog pendingDialog = this.dialog;
         DismissPendingAlertAction pendingCallback = this.callback;
         pendingState.element = true;
         pendingDialog.dismiss();
         pendingCallback.invoke();
      }
   }
}
