/*
 * Builds the signature editor: a single-line input prefilled from the signature extra, or empty
 * when it is absent. It sits under a title bar whose back action is ViewActionRunner kind 9 and
 * whose save button uses ViewClickHandler kind 11, both given this activity.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui3.ViewClickHandler;

/** Edit the signature ("user_sign", at most 30 characters); extra signature is the current one. */
public final class EditQianmingViewController extends AppCompatActivity {
    public static final int $stable = 0;
    public static final int defaultIndex = 0;

    /**
     * Set in onCreate; null before then.
     */
    public EditText signatureEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SettingsPage.column(this);
        LinearLayout bar = SettingsPage.titleBar(this, page, "个性签名", new app.interest.ViewActionRunner(9, this));
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        save.setOnClickListener(new ViewClickHandler(11, this));
        bar.addView(save);
        EditText input = new EditText(this);
        // A single line keeps Enter from adding line breaks to the signature.
        input.setSingleLine(true);
        input.setHint("写一句签名（30字以内）");
        String current = getIntent().getStringExtra("signature");
        input.setText(current == null ? "" : current);
        signatureEditText = input;
        page.addView(input);
        setContentView(page);
    }
}
