/*
 * Kotlin no-argument callback bound to a SettingsViewController, whose index picks one of three
 * actions. Index 0 runs the screen's back handling. Index 1 posts a SettingsReloadTask with index
 * 2, which re-requests the edit info. Any other index posts one with index 1, which calls
 * refreshSettings.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

public final class SettingsBackAction implements kotlin.jvm.functions.Function0 {
    public final SettingsViewController controller;
    public final int index;

    public SettingsBackAction(SettingsViewController settingsViewController, int i) {
        this.index = i;
        this.controller = settingsViewController;
    }

    @Override
    public final Object invoke() {
        SettingsViewController settingsViewController = this.controller;
        switch (this.index) {
            case 0:
                int i = SettingsViewController.NO_FLAG;
                settingsViewController.onBackPressed();
                return kotlin.Unit.INSTANCE;
            case 1:
                int i2 = SettingsViewController.NO_FLAG;
                // The three-argument constructor is needed here because the two-argument one
                // ignores the index and would always run refreshSettings.
                settingsViewController.runOnUiThread(new SettingsReloadTask(settingsViewController, 2, (byte) 0));
                return kotlin.Unit.INSTANCE;
            default:
                int i3 = SettingsViewController.NO_FLAG;
                settingsViewController.runOnUiThread(new SettingsReloadTask(settingsViewController, 1, (byte) 0));
                return kotlin.Unit.INSTANCE;
        }
    }
}
