/*
 * Handles clicks on the comment settings screen. kind 0 closes the screen. Any other kind sends
 * the current message and anonymity choices to the server with ApiClient.requestDefaults, and
 * MessageFetchCallback kind 4 receives the result along with the values that were sent.
 */
package app.settings;

import android.app.Activity;
import android.view.View;

import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController;

import app.campus.ApiClient;
import app.collections.MapUtils;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import app.message.MessageFetchCallback;
import app.util.Intrinsics;

public final class CommentSettingsClickListener implements View.OnClickListener {

    public final CommentSettingsViewController controller;

    /**
     * 0 selects the close action; any other value selects the save request.
     */
    public final int kind;

    public CommentSettingsClickListener(CommentSettingsViewController commentSettingsViewController, int i) {
        this.kind = i;
        this.controller = commentSettingsViewController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultIndex = CommentSettingsViewController.defaultIndex;
                Activity activity = (CommentSettingsViewController) this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            default:
                int defaultIndex2 = CommentSettingsViewController.defaultIndex;
                final CommentSettingsViewController controller = (CommentSettingsViewController) this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The server value is the selection index plus one, so index 0 is sent as 1.
                int liuyanMode = controller.liuyanIndex + 1;
                // Anonymity is sent as 1 only while it is currently off
                int i = 1;
                // Example: anonymityIndex 0 sends 1, and index 1 (or any other non-zero index)
                // sends 0.
                if (controller.anonymityIndex != 0) {
                    i = 0;
                }
                String urlInfo = "https://app-server.example/app1/changeuserinfo";
                Pair[] dataInfo = {new Pair("liuyan", Integer.valueOf(liuyanMode)), new Pair("anonymity", Integer.valueOf(i))};
                // The callback is given the same two values that are sent, so it can apply them
                // once the request returns.
                MessageFetchCallback resultHandler = new MessageFetchCallback(controller, liuyanMode, i, 4);
                OkHttpClient client = ApiClient.client;
                ApiClient.requestDefaults(urlInfo, MapUtils.mapOf(dataInfo), null, controller, null, resultHandler, 20);
                break;
        }
    }
}
