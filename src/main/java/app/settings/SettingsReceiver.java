/*
 * Broadcast receiver tied to a SettingsViewController, whose index chooses the reaction. Index 0
 * refetches reward status. Index 1 refetches campus verification status and routes the answer
 * through SettingsClickHandler index 0. Any other index forwards a new user name and tag list from
 * update broadcasts to the UI thread.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationRepository;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsReceiver extends BroadcastReceiver {
    public final SettingsViewController controller;
    public final int index;

    public SettingsReceiver(SettingsViewController settingsViewController, int i) {
        this.index = i;
        this.controller = settingsViewController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SettingsViewController settingsViewController = this.controller;
        switch (this.index) {
            case 0:
                int i = SettingsViewController.NO_FLAG;
                // Indices 0 and 1 ignore the intent entirely, so they react to any broadcast the
                // receiver is registered for.
                settingsViewController.fetchRewardStatus();
                return;
            case 1:
                int i2 = SettingsViewController.NO_FLAG;
                CampusVerificationRepository.fetchStatus(settingsViewController, new SettingsClickHandler(settingsViewController, 0));
                return;
            default:
                // Each extra is forwarded on its own, code 8 for the name and code 9 for the tags.
                // A broadcast carrying both queues two updates, and one carrying neither does
                // nothing.
                if (Intrinsics.areEqual(intent.getAction(), "UserInfoUpdatedNotification")) {
                    String stringExtra = intent.getStringExtra("user_name");
                    if (stringExtra != null) {
                        settingsViewController.runOnUiThread(new ResultDispatcher(settingsViewController, 8, stringExtra));
                    }
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("tags");
                    if (stringArrayListExtra != null) {
                        settingsViewController.runOnUiThread(new ResultDispatcher(settingsViewController, 9, stringArrayListExtra));
                    }
                }
                return;
        }
    }
}
