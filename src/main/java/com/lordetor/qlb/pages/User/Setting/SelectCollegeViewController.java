/*
 * Shows the school's colleges fetched from the server so the user can pick one. The title bar's
 * back and save actions both go through CollegeSelectClickListener, as kinds 0 and 1. The list
 * request answers through a callback: on success the "list" object is turned into School rows and
 * handed to the adapter, and on failure a toast is shown. Every view change made from that
 * callback is posted with runOnUiThread.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.campus.ApiClient;
import app.json.JsonObject;
import app.settings.CollegeAdapter;
import app.settings.CollegeSelectClickListener;
import app.settings.School;

/** Pick the college ("zhuanye") from the school's list; extra currentCollege is checked at first. */
public final class SelectCollegeViewController extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public CollegeAdapter schoolAdapter;
    public String currentCollege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no currentCollege extra. It is read before the adapter is
        // created.
        currentCollege = getIntent().getStringExtra("currentCollege");
        LinearLayout page = SettingsPage.column(this);
        // Back from the title bar runs the same listener kind 0, passing a null view.
        LinearLayout bar = SettingsPage.titleBar(this, page, "选择学院", () -> {
            new CollegeSelectClickListener(this, 0).onClick(null);
            return kotlin.Unit.INSTANCE;
        });
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        // Save goes at the right-hand end of the bar that titleBar returns.
        save.setOnClickListener(new CollegeSelectClickListener(this, 1));
        bar.addView(save);
        ListView list = new ListView(this);
        CollegeAdapter adapter = new CollegeAdapter(this, this);
        schoolAdapter = adapter;
        list.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list fill the rest of the column below the bar.
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(page);
        ApiClient.postJson("https://app-server.example/app/getxueyuan", Collections.emptyMap(), result -> {
            Object value = d4.ResultShim.unbox(result);
            if (value instanceof kotlin.Result.Failure) {
                runOnUiThread(() -> Toast.makeText(this, "学院列表加载失败", Toast.LENGTH_SHORT).show());
                return kotlin.Unit.INSTANCE;
            }
            JsonObject response = (JsonObject) value;
            // the answer's form, as AddCollegeViewController reads it: list {key: {school, id}}
            JsonObject rows = response.s("list");
            ArrayList<Object> colleges = new ArrayList<>();
            for (java.util.Iterator<String> keys = rows != null ? rows.keys() : Collections.emptyIterator(); keys.hasNext(); ) {
                // Entries that s reads as null are skipped, not added.
                JsonObject row = rows.s(keys.next());
                if (row != null) {
                    // Missing fields default to "". For example {"a": {"school": "X", "id": "7"}}
                    // becomes School("", "7", "X").
                    colleges.add(new School("", row.optString("id", ""), row.optString("school", "")));
                }
            }
            runOnUiThread(() -> {
                // The rows are swapped in first, then notifyDataSetChanged makes the ListView
                // redraw them.
                adapter.setItems(colleges);
                adapter.notifyDataSetChanged();
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
