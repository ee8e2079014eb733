package app.settings;

import android.app.Application;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;

import java.lang.reflect.Method;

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
                  controller.handleAlertResponse(response, new DongtaiCell(controller));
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
         case 1: {
            m2.d_2 pushService = m2.c_2.a;
            // null check on the callback owner
            ((r2.a_2) first).getClass();
            o2.b_2 message = (o2.b_2) second;
            String error;
            // Checks run in the order message, pushService, then its callback; the first missing
            // one is logged and nothing is dispatched.
            if (message == null) {
               error = "message is null , please check param of parseCommandMessage(2)";
            } else if (pushService == null) {
               error = "pushService is null , please check param of parseCommandMessage(2)";
            } else {
               ICallBackResultService callback = pushService.g;
               if (callback == null) {
                  com.bumptech.glide.d_2.u("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
                  return;
               }

               // message.a selects the callback, and unknown codes are ignored.
               switch (message.a) {
                  case 12287:
                     callback.onError(message.c, message.b, message.d, message.e);
                     return;
                  case 12289: {
                     int responseCode = message.c;
                     // The id in message.b is stored only for response code 0, yet onRegister
                     // hears every outcome.
                     if (responseCode == 0) {
                        pushService.f = message.b;
                     }

                     callback.onRegister(responseCode, message.b, message.d, message.e);
                     return;
                  }
                  case 12290:
                     callback.onUnRegister(message.c, message.d, message.e);
                     return;
                  case 12298:
                     callback.onSetPushTime(message.c, message.b);
                     return;
                  case 12306:
                     callback.onGetPushStatus(message.c, M4.l_2.O(message.b));
                     return;
                  case 12309:
                     callback.onGetNotificationStatus(message.c, M4.l_2.O(message.b));
                     return;
                  case 12316:
                  // Both codes report through the same set-switch callback, which may be absent.
                  case 12317: {
                     ISetAppNotificationCallBackService setCallback = pushService.h;
                     if (setCallback != null) {
                        setCallback.onSetAppNotificationSwitch(message.c);
                     }
                     return;
                  }
                  case 12318: {
                     int switchState = 0;
                     // A missing or non-numeric message.b leaves the switch state at 0.
                     try {
                        switchState = Integer.parseInt(message.b);
                     } catch (Exception ignored) {
                     }

                     IGetAppNotificationCallBackService getCallback = pushService.i;
                     if (getCallback != null) {
                        getCallback.onGetAppNotificationSwitch(message.c, switchState);
                     }
                     return;
                  }
                  default:
                     return;
               }
            }

            com.bumptech.glide.d_2.u(error);
            return;
         }
         case 2:
            ((y.j_2) second).a = first;
            return;
         case 3:
            ((Application) second).unregisterActivityLifecycleCallbacks((y.j_2) first);
            return;
         default:
            try {
               // The method in y.k.d takes a reason string and is preferred when present;
               // otherwise y.k.e is called without one.
               Method stopWithReason = y.k.d;
               if (stopWithReason != null) {
                  stopWithReason.invoke(first, second, Boolean.FALSE, "AppCompat recreation");
               } else {
                  y.k.e.invoke(first, second, Boolean.FALSE);
               }
            } catch (RuntimeException e) {
               // only the activity's own stop failure is propagated
               if (e.getClass() == RuntimeException.class && e.getMessage() != null
                     && e.getMessage().startsWith("Unable to stop")) {
                  throw e;
               }
            } catch (Throwable e) {
               // Every other failure, including reflection errors, is logged and not rethrown.
               Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
            }
            return;
      }
   }
}
