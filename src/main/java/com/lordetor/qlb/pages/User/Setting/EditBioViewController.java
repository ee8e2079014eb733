/*
 * Builds a page with a title bar, a save action and a multi-line input prefilled with the current
 * self-introduction. The back action and save both go through EditBioClickListener, kinds 0 and 1,
 * and the page's touches go to EditBioTouchListener. hideKeyboard closes the soft keyboard for the
 * input.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.EditBioClickListener;
import app.settings.EditBioTouchListener;

/** Edit the self-introduction ("jieshao"); the result goes back as the extra jieshao. */
public final class EditBioViewController extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public static final int FLAGS = 0;

    public EditText bioEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SettingsPage.column(this);
        page.setOnTouchListener(new EditBioTouchListener(this, 0));
        LinearLayout bar = SettingsPage.titleBar(this, page, "个人介绍", () -> {
            new EditBioClickListener(this, 0).onClick(null);
            return kotlin.Unit.INSTANCE;
        });
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        save.setOnClickListener(new EditBioClickListener(this, 1));
        bar.addView(save);
        EditText input = new EditText(this);
        // Top-start gravity starts the text at the top-left of the four-line box.
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setMinLines(4);
        input.setHint("介绍一下自己吧");
        String current = getIntent().getStringExtra("jieshao");
        // A missing extra gives an empty box instead of null text.
        input.setText(current == null ? "" : current);
        bioEditText = input;
        page.addView(input);
        setContentView(page);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Guards against a missing input service and a call made before onCreate set the input;
        // clearing focus also removes the cursor.
        if (manager != null && bioEditText != null) {
            manager.hideSoftInputFromWindow(bioEditText.getWindowToken(), 0);
            bioEditText.clearFocus();
        }
    }
}
