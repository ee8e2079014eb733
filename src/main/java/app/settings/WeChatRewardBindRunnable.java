/*
 * UI-thread task for the bind screen. Mode 0 refreshes the content, marks rewards seen and
 * requests the bind status, whose answer arrives through ApiResultAdapter at
 * WeChatRewardResultCallback mode 3. Any other mode only refreshes, and skips even that once the
 * activity is destroyed.
 */
package app.settings;

import app.bcp.ApiResultAdapter;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import app.campus.ApiClient;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatRewardBindRunnable implements Runnable {
    // 0 refreshes and reloads the bind status, otherwise only refreshes.
    public final int mode;
    public final WeChatRewardBindViewController controller;

    public WeChatRewardBindRunnable(WeChatRewardBindViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WeChatRewardBindViewController controller = this.controller;
        switch (mode) {
            case 0: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.refreshContent();
                controller.markRewardsSeen();
                // Mode 3 casts the result to a Boolean and posts ScrollToSelectedRunnable mode 7
                // with it.
                WeChatRewardResultCallback weChatRewardResultCallback = new WeChatRewardResultCallback(controller, 3);
                okhttp3.OkHttpClient client = ApiClient.client;
                ApiClient.requestDefaults("https://app.example/app/wechatpaybindstatus", kotlin.collections.MapsKt.emptyMap(), null, controller, null, new ApiResultAdapter(weChatRewardResultCallback, 12), 20);
                return;
            }
            default: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // This task can be posted after the screen is gone, so a destroyed activity gets
                // no refresh.
                if (!controller.isDestroyed()) {
                    controller.refreshContent();
                    return;
                }
                return;
            }
        }
    }
}
