/*
 * Shows two option groups, the message audience and anonymous messages, in a list. The list's
 * adapter and item-click listener (kind 0) are both given this activity. onCreate turns the
 * launching intent's extras into liuyanIndex and anonymityIndex before the list is built. The back
 * action and save button go to CommentSettingsClickListener kinds 0 and 1.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import app.settings.CommentSettingsAdapter;
import app.settings.CommentSettingsClickListener;
import app.settings.SettingItemClickListener;
import kotlin.Pair;

/**
 * Who may leave me messages ("liuyan", extra 1-based) and whether anonymous ones are allowed
 * ("anonymity", 1 = allowed); saved through /app1/changeuserinfo.
 */
public final class CommentSettingsViewController extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public static final int FLAGS = 0;

    /**
     * Group 0 holds three audiences and group 1 two anonymity choices; the two indexes point into
     * these lists.
     */
    public final List<Pair<String, List<String>>> settingGroups = Arrays.asList(
            new Pair<>("谁可以给我留言", Arrays.asList("所有人", "我关注的人", "不允许任何人")),
            new Pair<>("匿名留言", Arrays.asList("允许匿名留言", "不允许匿名留言")));
    public int liuyanIndex;
    public int anonymityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int liuyan = getIntent().getIntExtra("liuyan", 1);
        // Maps the 1-based extra to a 0-based index, falling back to 0 when out of range: liuyan 3
        // gives 2, while 0 or 4 give 0.
        liuyanIndex = liuyan >= 1 && liuyan <= settingGroups.get(0).getSecond().size() ? liuyan - 1 : 0;
        // Any non-zero value means allowed, index 0; only 0 selects index 1. A missing extra
        // defaults to 1, allowed.
        anonymityIndex = getIntent().getIntExtra("anonymity", 1) != 0 ? 0 : 1;
        LinearLayout page = SettingsPage.column(this);
        LinearLayout bar = SettingsPage.titleBar(this, page, "留言设置", () -> {
            new CommentSettingsClickListener(this, 0).onClick(null);
            return kotlin.Unit.INSTANCE;
        });
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        save.setOnClickListener(new CommentSettingsClickListener(this, 1));
        bar.addView(save);
        ListView list = new ListView(this);
        list.setAdapter(new CommentSettingsAdapter(this, this));
        list.setOnItemClickListener(new SettingItemClickListener(list, this, 0));
        // Height 0 with weight 1 lets the list take the space left under the title bar.
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(page);
    }
}
