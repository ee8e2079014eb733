/*
 * Check-change listener whose behaviour depends on kind; kind 0 ignores every change. Any other
 * kind treats target as the privacy settings screen. It drops changes while switchBusy is set, and
 * otherwise marks the screen busy and stores the new personalize state. It then sends the state as
 * enabled 1 or 0 through ApiClient.requestDefaults. The PrivacySwitchCallback receives both the
 * new and the previous value; this method never clears the busy flag.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.campus.ApiClient;
import app.settings.PrivacySwitchCallback;

import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;

import app.util.HashUtils;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ToggleListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 was Material Chip's own checked-change relay; the Chip class does that
                // itself.
                return;
            default:
                int defaultValue = PrivacySettingsViewController.DEFAULT_VALUE;
                // The cast throws ClassCastException if target is not the privacy settings screen.
                PrivacySettingsViewController controller = (PrivacySettingsViewController) callback;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                boolean busy = controller.switchBusy;
                if (busy) {
                    return;
                }
                if (busy) {
                    return;
                }
                controller.switchBusy = true;
                // The old value is read before it is overwritten so that the callback gets both
                // values, for example false before and true after a switch turned on.
                boolean previousEnabled = controller.personalizeEnabled;
                controller.personalizeEnabled = isChecked;
                OkHttpClient httpClient = ApiClient.client;
                // The body maps "enabled" to 1 when checked and to 0 otherwise.
                ApiClient.requestDefaults("https://service.example/feed/setpersonalize", HashUtils.mapOf("enabled", isChecked ? 1 : 0), null, controller, null, new PrivacySwitchCallback(controller, isChecked, previousEnabled), 20);
                return;
        }
    }
}
