/*
 * Presents one option group, who may send private messages, in a list. The list's adapter and
 * item-click listener (kind 1) are both given this activity. onCreate turns the sixin extra into
 * messageIndex and the matching label, then builds the title bar and save button on
 * MoreClickListener kinds 0 and 1.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.settings.MessageSettingsAdapter;
import app.settings.MoreClickListener;
import app.settings.SettingItemClickListener;
import kotlin.Pair;

/** Who may send me private messages ("sixin"); saved through /app1/changeuserinfo. Extra sixin (1-based). */
public final class MessageSettingsViewController extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public static final int FLAGS = 0;

    /**
     * A single group of three choices; indexes 0 to 2 map to the labels in order.
     */
    public final List<Pair<String, List<String>>> messageOptions = Collections.singletonList(
            new Pair<>("谁可以私信我", Arrays.asList("所有人", "我关注的人", "不允许任何人")));
    public int messageIndex;
    /** The setting as loaded; saving is offered once it is known. */
    public String messageSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int current = getIntent().getIntExtra("sixin", 1);
        int count = messageOptions.get(0).getSecond().size();
        // Values out of range fall back to 0, e.g. sixin 2 gives index 1, while sixin 0 or 5 give
        // 0. This keeps the lookup below in bounds.
        messageIndex = current >= 1 && current <= count ? current - 1 : 0;
        // Holds the label, not the number, e.g. 我关注的人 for index 1.
        messageSetting = messageOptions.get(0).getSecond().get(messageIndex);
        LinearLayout page = SettingsPage.column(this);
        LinearLayout bar = SettingsPage.titleBar(this, page, "私信设置", () -> {
            new MoreClickListener(this, 0).onClick(null);
            return kotlin.Unit.INSTANCE;
        });
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        save.setOnClickListener(new MoreClickListener(this, 1));
        bar.addView(save);
        ListView list = new ListView(this);
        list.setAdapter(new MessageSettingsAdapter(this, this));
        list.setOnItemClickListener(new SettingItemClickListener(list, this, 1));
        // Zero height with weight 1 makes the list fill the rest of the page.
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(page);
    }
}
