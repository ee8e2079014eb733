package app.settings;

import android.util.Log;

import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;


import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonObject;

/**
 * One runnable shared by several call sites; kind chooses the branch, and first and second take a
 * different type in each branch, so each caller must pass the pair its kind expects.
 */
public final class DispatchRunnable implements Runnable {
   public final int kind;

   public final Object first;
   public final Object second;

   /**
    * Argument order differs from the other constructor, but both fill the same three fields.
    */
   public DispatchRunnable(Object second, int kind, Object first) {
      this.kind = kind;
      this.second = second;
      this.first = first;
   }

   public DispatchRunnable(int kind, Object first, Object second, boolean unused) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            EditNtCoverBgViewController controller = (EditNtCoverBgViewController) second;
            // A result that arrives while the controller is loading is dropped without touching
            // its state.
            if (!controller.loading) {
               controller.uploading = false;
               // first is either a JSON response or a kotlin.Result.Failure failure, and only a response reaches
               // the alert handler.
               if (!(first instanceof kotlin.Result.Failure)) {
                  JsonObject response = (JsonObject) first;
                  controller.handleAlertResponse(response, () -> { controller.refreshAdapter(); return kotlin.Unit.INSTANCE; });
               }

               // A failure also shows the network toast and refreshes the adapter; uploading was
               // already cleared above.
               if (d4.ResultShim.exceptionOrNull(first) != null) {
                  AppUtils.showToast(controller, "操作失败，请检查网络连接", 2000L, MessageType.ERROR);
                  controller.refreshAdapter();
               }
            }
            return;
         }
         default:
            // Kind 1 was the OPPO push SDK's command dispatch and kinds 2 and above AndroidX's
            // ActivityRecreator; both libraries run their own copies.
            return;
      }
   }
}
