package app.campus;

import android.app.Dialog;
import android.view.View;

import app.util.m_2;

/**
 * Every kind takes the same steps in the same order: set state.a, dismiss the dialog, then run the
 * callback. The kind value does not change the behavior.
 */
public final class DismissClickListener implements View.OnClickListener {
   public final int kind;
   public final m_2 state;
   public final Dialog dialog;
   public final DismissPendingAlertAction callback;

   public DismissClickListener(m_2 state, Dialog dialog, DismissPendingAlertAction callback, int kind) {
      this.kind = kind;
      this.state = state;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public final void onClick(View v) {
      switch(this.kind) {
      case 0:
         m_2 state = this.state;
         Dialog dialog = this.dialog;
         DismissPendingAlertAction callback = this.callback;
         state.a = true;
         dialog.dismiss();
         callback.invoke();
         break;
      default:
         m_2 pendingState = this.state;
         Dialog pendingDialog = this.dialog;
         DismissPendingAlertAction pendingCallback = this.callback;
         pendingState.a = true;
         pendingDialog.dismiss();
         pendingCallback.invoke();
      }
   }
}
