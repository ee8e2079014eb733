/*
 * Posts the outcome of a bind step back to the controller. A failure shows an error toast. A
 * success either hands a confirmable pending item to the controller or shows a success toast.
 * Every branch except the pending-item one ends with a bind status refresh.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.PendingItem;

public final class BindResultRunnable implements Runnable {
    public final String message;
    public final boolean success;
    public final boolean longDuration;
    public final WeChatRewardBindViewController controller;
    public final PendingItem response;

    public BindResultRunnable(boolean success, WeChatRewardBindViewController weChatRewardBindViewController, String str, boolean longDuration, PendingItem pendingItem) {
        this.success = success;
        this.controller = weChatRewardBindViewController;
        this.message = str;
        this.longDuration = longDuration;
        this.response = pendingItem;
    }

    @Override
    public final void run() {
        WeChatRewardBindViewController controller = this.controller;
        String message = this.message;
        if (!success) {
            // The error toast lasts 1800 ms when longDuration is set, otherwise 1500 ms.
            AppUtils.showToast(controller, message, longDuration ? 1800L : 1500L, MessageType.ERROR);
            controller.refreshBindStatus();
        } else {
            PendingItem response = this.response;
            // A null response, or one that cannot be confirmed, falls through to the plain success
            // toast; the message is not used in the pending-item branch.
            if (response != null && response.canConfirm) {
                controller.handlePendingItem(response);
            } else {
                AppUtils.showToast(controller, message, 1200L, MessageType.SUCCESS);
                controller.refreshBindStatus();
            }
        }
    }
}
