/*
 * Function1 that receives results for the bind screen and, in every mode except 4, forwards them
 * to the UI thread inside a runnable built from the controller and the value. The mode fixes the
 * argument type: a message string for 0 and the default, a kotlin.Result for 1 and 5, a
 * ClaimStatus for 2, a Boolean for 3 and a masked string for 4. A value of another type fails at
 * the cast. Every mode returns Unit.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import app.campus.ClaimStatus;
import app.tasks.ScrollToSelectedRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatRewardResultCallback implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged callbacks this instance runs.
    public final int mode;
    public final WeChatRewardBindViewController controller;

    public WeChatRewardResultCallback(WeChatRewardBindViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        WeChatRewardBindViewController controller = this.controller;
        switch (mode) {
            case 0: {
                String message = (String) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Mode 0 and the default both build a WeChatBindRunnable with the arguments in
                // opposite order, which picks a different constructor of it.
                controller.runOnUiThread(new WeChatBindRunnable(message, controller));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.Result result = (kotlin.Result) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Modes 1 and 5 differ the same way in their BindSubmitRunnable argument order;
                // mode 1 receives the withdrawal response from the click listener.
                controller.runOnUiThread(new BindSubmitRunnable(controller, result));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ClaimStatus claimStatus = (ClaimStatus) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new ResultDispatcher(controller, 11, claimStatus));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Unboxing means a null value throws here, so the status request must deliver a
                // non-null Boolean.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new ScrollToSelectedRunnable(controller, 7, booleanValue));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                String masked = (String) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(masked, "masked");
                // masked must be non-null, and unlike the other modes the dialog is shown on the
                // calling thread with no runOnUiThread hop.
                controller.showVerifyCodeDialog(masked);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new BindSubmitRunnable(result, controller));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String msg = (String) obj;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(msg, "msg");
                controller.runOnUiThread(new WeChatBindRunnable(controller, msg));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
