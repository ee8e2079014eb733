/*
 * Runs one of two bind steps, chosen by constructor argument order. The (text, controller)
 * constructor sets mode 0: the text is treated as an authorization code and submitted, or a
 * cancelled authorization is reported when it is null or blank. The (controller, text) constructor
 * sets mode 1, which shows the text as a success toast and refreshes the bind status.
 */
package app.settings;

import android.util.Log;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.MessageType;
import app.text.match.StringUtils;
import java.util.Map;
import app.util.HashUtils;

public final class WeChatBindRunnable implements Runnable {
    public final int mode;
    /**
     * The authorization code in mode 0; in mode 0 it may be null or blank, which the branch checks
     * before any request.
     */
    public final String code;
    public final WeChatRewardBindViewController controller;

    public WeChatBindRunnable(WeChatRewardBindViewController weChatRewardBindViewController, String str) {
        this.mode = 1;
        this.controller = weChatRewardBindViewController;
        this.code = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WeChatRewardBindViewController controller = this.controller;
                String code = this.code;
                if (code != null && !StringUtils.isBlank(code)) {
                    // The code is sent as the request's only parameter, and the reply goes to the
                    // result callback in mode 5.
                    ApiClient.request("https://service.example/app/bindwechatpay", HashUtils.mapOf("wechat_code", code),
                            null, controller, null, new WeChatRewardResultCallback(controller, 5), 20);
                } else {
                    // Logged as a warning rather than an error, and the user sees a localized
                    // cancel text for 1500 ms.
                    Log.w("WeChatPayBind", "startBind: WeChat OAuth cancelled or empty code");
                    AppUtils.showToast(controller,
                            CampusActivityStore.getText("page.bind.error.cancel_auth", kotlin.collections.MapsKt.emptyMap()), 1500L,
                            MessageType.ERROR);
                }
                return;
            }
            default: {
                // In this mode the text is the success message to show
                WeChatRewardBindViewController controller = this.controller;
                AppUtils.showToast(controller, this.code, 1200L, MessageType.SUCCESS);
                // The refresh follows the toast, the same order BindResultRunnable uses for its
                // plain success case.
                controller.refreshBindStatus();
                return;
            }
        }
    }

    public WeChatBindRunnable(String str, WeChatRewardBindViewController weChatRewardBindViewController) {
        this.mode = 0;
        this.code = str;
        this.controller = weChatRewardBindViewController;
    }
}
