/*
 * Edits personal tags as text in an input above rows of tap-to-toggle chips. onCreate lists the
 * current tags, then suggested tags not already present, and marks only the current ones as
 * chosen. It then fills selectedTags in chip order, and refreshTagInput writes that list into the
 * input. parseTags is the static step that turns typed text into a tag list. The title bar back
 * action and the save button go to TagsClickListener kinds 0 and 1.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.settings.PersonalTagsTouchListener;
import app.settings.TagsClickListener;
import app.ui3.ClickListener;
import kotlin.Pair;

/** Personal tags: 3 to 10 tags typed as text, saved through /app1/changeusertag. Extra tags is the current list. */
public final class AddPersonalTagsViewController extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public static final int NO_FLAG = 0;
    public static final int FLAGS = 0;

    /**
     * Assigned in onCreate before refreshTagInput writes into it; hideKeyboard checks it for null.
     */
    public EditText tagInput;
    /** The chosen chips, each as "#tag " the way the input shows them. */
    public final ArrayList<String> selectedTags = new ArrayList<>();
    /** Rows of tag chips; a tap toggles a chip (ClickListener kind 2). */
    public LinearLayout tagsContainer;

    /**
     * The tags in text separated by spaces, commas or the Chinese comma, blanks and repeats
     * dropped, each cut to 10 characters; second is true when any tag was cut.
     */
    public static Pair<List<String>, Boolean> parseTags(String text) {
        ArrayList<String> tags = new ArrayList<>();
        boolean trimmed = false;
        // Runs of '#', whitespace, the ASCII comma, the Chinese comma or '、' separate tags, so
        // "#music  #travel,music" splits into "", "music", "travel", "music" and yields [music,
        // travel] with false.
        for (String part : text.split("[#\\s,，、]+")) {
            String tag = part.trim();
            // Skips the empty leading part that split gives when the text starts with a separator.
            if (tag.isEmpty()) continue;
            // Length counts UTF-16 chars; a 12-character tag keeps its first 10 and sets trimmed.
            if (tag.length() > 10) {
                tag = tag.substring(0, 10);
                trimmed = true;
            }
            // Repeats are checked after the cut, so two long tags sharing their first 10
            // characters collapse into one; first-seen order is kept.
            if (!tags.contains(tag)) tags.add(tag);
        }
        return new Pair<>(tags, trimmed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = SettingsPage.column(this);
        page.setOnTouchListener(new PersonalTagsTouchListener(this, 0));
        LinearLayout bar = SettingsPage.titleBar(this, page, "个人标签", () -> {
            new TagsClickListener(this, 0).onClick(null);
            return kotlin.Unit.INSTANCE;
        });
        TextView save = SettingsPage.text(this, "保存", 16, Color.rgb(0, 122, 255));
        save.setOnClickListener(new TagsClickListener(this, 1));
        bar.addView(save);
        EditText input = new EditText(this);
        input.setHint("输入3到10个标签，用空格或逗号隔开");
        tagInput = input;
        page.addView(input);
        // Either extra may be absent. Current tags come first, and suggested ones are appended
        // only when not already listed.
        ArrayList<String> current = getIntent().getStringArrayListExtra("tags");
        ArrayList<String> chips = new ArrayList<>();
        if (current != null) chips.addAll(current);
        ArrayList<String> suggested = getIntent().getStringArrayListExtra("suggested_tags");
        if (suggested != null) {
            for (String tag : suggested) if (!chips.contains(tag)) chips.add(tag);
        }
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        tagsContainer = container;
        LinearLayout row = null;
        for (int i = 0; i < chips.size(); i++) {
            // Every 4 chips start a new row. At i = 0 a row is always created, so row is set
            // before the first addView.
            if (i % 4 == 0) {
                row = new LinearLayout(this);
                container.addView(row);
            }
            String tag = chips.get(i);
            // Only tags from the current list start as chosen, with a blue fill and white text.
            // Each is added to selectedTags in the "#tag " form the input uses.
            boolean selected = current != null && current.contains(tag);
            if (selected) selectedTags.add("#" + tag + " ");
            TextView chip = SettingsPage.text(this, tag, 14, selected ? Color.WHITE : Color.BLACK);
            android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
            background.setCornerRadius(SettingsPage.dp(this, 14));
            background.setColor(selected ? Color.rgb(0, 122, 255) : Color.rgb(240, 240, 240));
            chip.setBackground(background);
            chip.setPadding(SettingsPage.dp(this, 12), SettingsPage.dp(this, 6), SettingsPage.dp(this, 12), SettingsPage.dp(this, 6));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(0, SettingsPage.dp(this, 6), SettingsPage.dp(this, 8), 0);
            // The listener receives the plain tag text, without the "#" and the trailing space.
            chip.setOnClickListener(new ClickListener(this, 2, tag));
            row.addView(chip, params);
        }
        page.addView(container);
        // Runs once all chips are built, so the input starts with every current tag.
        refreshTagInput();
        page.addView(SettingsPage.text(this, "每个标签最多10个字", 13, Color.GRAY));
        setContentView(page);
    }

    /** Writes the chosen chips into the input, e.g. "#music #travel ". */
    public void refreshTagInput() {
        StringBuilder text = new StringBuilder();
        for (String tag : selectedTags) text.append(tag);
        tagInput.setText(text);
        // Puts the cursor at the end, so typing continues after the written tags.
        tagInput.setSelection(tagInput.length());
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Guards against a missing input service and against a call made before onCreate set the
        // input.
        if (manager != null && tagInput != null) {
            manager.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
            tagInput.clearFocus();
        }
    }
}
