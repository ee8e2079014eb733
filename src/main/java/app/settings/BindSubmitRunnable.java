/*
 * Applies a finished network Result to the bind screen in one of two modes, fixed by which
 * constructor was used. Mode 0, from the (controller, result) constructor, handles a submit reply:
 * it clears the submitting state, then shows an alert chosen by the reply's code fields. Mode 1,
 * from the (result, controller) constructor, handles a bind-code reply: success shows a toast,
 * requests the bind status again and notifies the controller, while errors show toasts. In both
 * modes a transport failure is reported after the JSON branch.
 */
package app.settings;

import android.util.Log;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import java.util.UUID;

import app.bcp.ApiResultAdapter;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.MessageType;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import app.json.JsonObject;
import app.text.match.StringUtils;
import java.util.Map;

public final class BindSubmitRunnable implements Runnable {
    /**
     * 0 for the submit reply, 1 for the bind-code reply; only the two constructors set it.
     */
    public final int mode;
    public final Result result;
    public final WeChatRewardBindViewController controller;

    public BindSubmitRunnable(WeChatRewardBindViewController weChatRewardBindViewController, Result result) {
        this.mode = 0;
        this.controller = weChatRewardBindViewController;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WeChatRewardBindViewController controller = this.controller;
                // Cleared before any branch, so the submit button is refreshed on success, server
                // error and transport failure alike.
                controller.submitting = false;
                controller.updateSubmitButton();
                Object value = d4.ResultShim.unbox(result);
                // A Failure carries an exception and no JSON, so only a non-failure value is cast
                // to JsonObject.
                if (!(value instanceof Failure)) {
                    JsonObject json = (JsonObject) value;
                    String message = json.optString("msg", "\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    // code falls back to 1, so a reply without a code field takes one of the error
                    // branches.
                    if (json.optInt(1, "code") == 0) {
                        // A fresh request id is generated only after a successful submit, before
                        // status and balance are reloaded.
                        controller.withdrawRequestId = UUID.randomUUID().toString();
                        controller.showAlert("\u63d0\u73b0\u72b6\u6001", message);
                        controller.refreshBindStatus();
                        controller.refreshBalance();
                    } else if (json.optInt(0, "need_bind_wechat") == 1) {
                        controller.showAlert("\u8bf7\u5148\u7ed1\u5b9a\u5fae\u4fe1", message);
                    } else {
                        controller.showAlert("\u6682\u65f6\u65e0\u6cd5\u63d0\u73b0", message);
                    }
                }
                // A failed Result surfaces here with its exception and gets a fixed network alert
                // instead of a JSON-based one.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    controller.showAlert("\u6682\u65f6\u65e0\u6cd5\u63d0\u73b0",
                            "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
                return;
            }
            default: {
                WeChatRewardBindViewController controller = this.controller;
                Object value = d4.ResultShim.unbox(result);
                boolean failed = value instanceof Failure;
                // One empty map serves both as the template arguments for the localized texts and
                // as the parameters of the status request.
                Map empty = kotlin.collections.MapsKt.emptyMap();
                MessageType error = MessageType.ERROR;
                if (!failed) {
                    JsonObject json = (JsonObject) value;
                    int code = json.optInt(1, "code");
                    // The localized bind-failure text is only the fallback for a reply that has no
                    // msg.
                    String message = json.optString("msg", CampusActivityStore.getText("page.bind.error.bind_failed", empty));
                    if (code == 0) {
                        String successToast = CampusActivityStore.getText("page.bind.bind_success_toast", empty);
                        // A non-blank localized success text replaces the server msg; a blank one
                        // keeps the server msg.
                        if (!StringUtils.isBlank(successToast)) {
                            message = successToast;
                        }
                        AppUtils.showToast(controller, message, 1200L, MessageType.SUCCESS);
                        WeChatRewardResultCallback statusCallback = new WeChatRewardResultCallback(controller, 3);
                        // Re-reads the bind status with no parameters, and the reply goes to the
                        // result callback in mode 3 through the adapter. onBindSucceeded is called
                        // right after the request is issued.
                        ApiClient.request("https://service.example/app/wechatpaybindstatus", empty, null, controller,
                                null, new ApiResultAdapter(statusCallback, 12), 20);
                        controller.onBindSucceeded();
                    } else {
                        Log.e("WeChatPayBind", "submitBindCode: api error code=" + code + " msg=" + message);
                        AppUtils.showToast(controller, message, 1500L, error);
                    }
                }
                Throwable exception = d4.ResultShim.exceptionOrNull(value);
                if (exception != null) {
                    Log.e("WeChatPayBind",
                            "submitBindCode: network/transport failure url="
                                    .concat("https://service.example/app/bindwechatpay"), exception);
                    String networkError = CampusActivityStore.getText("page.bind.error.network", empty);
                    String exceptionMessage = exception.getMessage();
                    // The exception's own message is preferred, and the localized network text is
                    // used only when that message is null. Either one fills the error placeholder
                    // of the detail text.
                    String detail = exceptionMessage != null ? exceptionMessage : networkError;
                    AppUtils.showToast(controller,
                            CampusActivityStore.getText("page.bind.error.bind_failed_detail",
                                    MapsKt.mapOf(new Pair("error", detail))),
                            1800L, error);
                }
                return;
            }
        }
    }

    public BindSubmitRunnable(Result result, WeChatRewardBindViewController weChatRewardBindViewController) {
        this.mode = 1;
        this.result = result;
        this.controller = weChatRewardBindViewController;
    }
}
