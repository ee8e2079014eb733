/*
 * Shows a full-screen, non-cancelable loading overlay while a registration request runs and
 * records progress markers through CallbackAction. The constructor builds and shows the dialog at
 * once and registers a lifecycle observer on the activity; complete removes that observer, records
 * a handoff marker for the handoff outcome and dismisses the dialog.
 */
package app.campus;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.lordetor.qlb.utils.RegistrationSubmission$lifecycleObserver$1;

public final class RegistrationLoadingDialog {
   /**
    * Set by the first complete call; later calls do nothing.
    */
   public boolean completed;
   public final Dialog dialog;
   public final Lifecycle lifecycle;
   public final RegistrationSubmission$lifecycleObserver$1 lifecycleObserver;

   public RegistrationLoadingDialog(AppCompatActivity activity) {
      SystemClock.elapsedRealtime();
      this.dialog = new Dialog(activity);
      this.lifecycle = activity.getLifecycle();
      this.lifecycleObserver = new RegistrationSubmission$lifecycleObserver$1(this);
      // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
      this.dialog.requestWindowFeature(1);
      this.dialog.setCancelable(false);
      this.dialog.setCanceledOnTouchOutside(false);
      FrameLayout layout = new FrameLayout(activity);
      // A clickable, focusable root consumes touches on the overlay.
      layout.setClickable(true);
      layout.setFocusable(true);
      ProgressBar progressBar = new ProgressBar(activity);
      progressBar.setIndeterminate(true);
      progressBar.setContentDescription("加载中");
      // Wrap-content size centered by gravity 17, Gravity.CENTER.
      layout.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, 17));
      this.dialog.setContentView(layout);
      Window window = this.dialog.getWindow();
      if (window != null) {
         // Transparent window background, so only the light 0.15 dim shows behind the spinner.
         window.setBackgroundDrawable(new ColorDrawable(0));
      }

      window = this.dialog.getWindow();
      if (window != null) {
         window.setDimAmount(0.15F);
      }

      this.dialog.show();
      window = this.dialog.getWindow();
      if (window != null) {
         // -1 is MATCH_PARENT both ways, stretching the window to full screen.
         window.setLayout(-1, -1);
      }

      // The observer is registered only when the activity has a lifecycle; complete removes it on
      // the same check.
      if (this.lifecycle != null) {
         this.lifecycle.addObserver(this.lifecycleObserver);
      }

      CallbackAction.record("register_request_started");
   }

   public final void complete(String outcome) {
      if (!this.completed) {
         this.completed = true;
         Lifecycle lifecycle = this.lifecycle;
         if (lifecycle != null) {
            lifecycle.removeObserver(this.lifecycleObserver);
         }

         SystemClock.elapsedRealtime();
         boolean handoff = outcome.equals("handoff");
         CallbackAction callbacks = CallbackAction.INSTANCE;
         if (handoff) {
            CallbackAction.record("home_handoff_started");
         } else {
            String detail = "outcome_".concat(outcome);
            synchronized (callbacks) {
               // other outcomes are not recorded
            }
         }

         this.dialog.dismiss();
      }
   }
}
