/*
 * Runnable that reloads part of the settings screen, chosen by index. Indices 0 and 1 call
 * refreshSettings on the controller. Any other index sends an edit-info request through ApiClient,
 * whose result is handed to SettingsClickHandler index 3.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

import app.campus.ApiClient;

public final class SettingsReloadTask implements Runnable {
    public final SettingsViewController controller;
    public final int index;

    // This form always selects the first action; the index argument is ignored.
    public SettingsReloadTask(SettingsViewController settingsViewController, int i) {
        this.index = 0;
        this.controller = settingsViewController;
    }

    @Override
    public final void run() {
        SettingsViewController settingsViewController = this.controller;
        switch (this.index) {
            case 0:
                int i = SettingsViewController.NO_FLAG;
                settingsViewController.refreshSettings();
                return;
            case 1:
                int i2 = SettingsViewController.NO_FLAG;
                settingsViewController.refreshSettings();
                return;
            default:
                int i3 = SettingsViewController.NO_FLAG;
                SettingsViewController settingsViewController1 = this.controller;
                okhttp3.OkHttpClient instance = ApiClient.client;
                // An empty parameter map is sent, and the outcome reaches SettingsClickHandler
                // index 3 as a kotlin.Result, which handles success and failure separately.
                ApiClient.request("https://service.example/app1/geteditinfo", kotlin.collections.MapsKt.emptyMap(), null, settingsViewController1, null, new SettingsClickHandler(settingsViewController1, 3), 20);
                return;
        }
    }

    /**
     * Use this form whenever an index other than 0 is wanted; the byte argument only tells the two
     * constructors apart.
     */
    public SettingsReloadTask(SettingsViewController settingsViewController, int i, byte b) {
        this.index = i;
        this.controller = settingsViewController;
    }
}
