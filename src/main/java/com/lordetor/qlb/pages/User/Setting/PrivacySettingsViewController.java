/*
 * Builds the page with the switch first, then loads the edit info so the stored state can replace
 * the default. Both outcomes of the load are applied on the UI thread. A success goes to
 * ResultDispatcher kind 2, while a failure disables the switch and shows a toast.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import app.ui2.ToggleListener;
import app.campus.ApiClient;
import app.settings.ResultDispatcher;

/**
 * Settings "隐私设置": the personalised-recommendation switch. Its state is read from the edit info;
 * ToggleListener saves changes (/feed/setpersonalize) and PrivacyUpdateRunnable applies the answer.
 */
public final class PrivacySettingsViewController extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public Switch personalizeToggle;
    /**
     * The default shown until the load answers, so the switch starts on.
     */
    public boolean personalizeEnabled = true;
    /** Set while the switch is changed by code or a save is running, so the listener ignores it. */
    public boolean switchBusy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SettingsPage.column(this);
        SettingsPage.titleBar(this, page, "隐私设置", new app.interest.ViewActionRunner(12, this));
        Switch toggle = new Switch(this);
        toggle.setText("个性化推荐");
        toggle.setTextSize(16);
        // Set before the listener is attached, so this initial state does not reach
        // ToggleListener.
        toggle.setChecked(personalizeEnabled);
        toggle.setOnCheckedChangeListener(new ToggleListener(this, 1));
        personalizeToggle = toggle;
        page.addView(toggle);
        TextView hint = SettingsPage.text(this, "关闭后，内容将不再根据你的兴趣和浏览记录推荐。", 13, Color.GRAY);
        page.addView(hint);
        setContentView(page);
        // Sent with empty parameters; each branch of the callback posts its view work with
        // runOnUiThread.
        ApiClient.requestDefaults("https://service.example/app1/geteditinfo", Collections.emptyMap(), null, this, null, result -> {
            Object value = d4.ResultShim.unbox(result);
            // A Result.Failure means the load failed; anything else is passed on as the loaded
            // data.
            if (!(value instanceof kotlin.Result.Failure)) {
                runOnUiThread(new ResultDispatcher(value, 2, this));
            } else {
                runOnUiThread(() -> {
                    // Disabled so the switch cannot be flipped while its stored state is unknown.
                    personalizeToggle.setEnabled(false);
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                });
            }
            return kotlin.Unit.INSTANCE;
        }, 20);
    }
}
