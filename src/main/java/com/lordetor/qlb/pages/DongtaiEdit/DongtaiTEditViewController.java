/*
 * Builds the screen for editing an existing post. It sets a layout resource, floats a back button
 * over the content root, and adds a submit row, a title field, a tag field and a rich editor, in
 * that order, into the LinearLayout found by id. It then reads the "editData" map from the
 * launching Intent and fills the fields and postId from it. The views are stored in fields before
 * the prefill block, because that block writes into them through those fields.
 */
package com.lordetor.qlb.pages.DongtaiEdit;


import app.util.HashUtils;

import app.lifecycle.ActionDispatcher;

import app.emoji.ActionClickListener;

import app.bcp.ModeTouchListener;
import app.bcp.ActionClickListener2;

import app.dongtai.FocusHideKeyboardListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ShareUtils;
import kotlin.text.StringsKt;

public final class DongtaiTEditViewController extends AppCompatActivity {
    /**
     * Holds the Intent extra only when it is a HashMap; while it is null, onCreate skips all
     * prefilling.
     */
    public HashMap editData;
    /**
     * postId stays 0 unless the prefill block sets it, and the view fields are assigned in
     * onCreate before any listener or the prefill code reads them.
     */
    public int postId; public ImageButton backButton; public EditText titleEditText; public EditText tagEditText; public RichEditorView richEditorView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This layout must contain the LinearLayout that is looked up by id below, since every
        // lookup casts and uses it without a null check.
        setContentView(2131492901);
        ActionDispatcher backAction = new ActionDispatcher(14, this);
        ImageButton button = new ImageButton(this);
        Navigator.styleBackButton(button);
        // Gives a 44dp square button with an 8dp left margin, using FrameLayout params to match
        // the FrameLayout content root it is added to.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(Navigator.dpToPx(this, 44.0F), Navigator.dpToPx(this, 44.0F));
        backParams.leftMargin = Navigator.dpToPx(this, 8.0F);
        backParams.topMargin = 0;
        button.setLayoutParams(backParams);
        // The click listener wraps backAction rather than taking the activity directly.
        button.setOnClickListener(new ActionClickListener2(8, backAction));
        this.backButton = button;
        // The back button floats over the activity's content root
        ViewGroup mcontainer = (ViewGroup) findViewById(android.R.id.content);
        mcontainer.addView(this.backButton);
        Serializable serializableExtra = getIntent().getSerializableExtra("editData");
        // A missing extra, or a Serializable of any other type, leaves editData null.
        this.editData = serializableExtra instanceof HashMap ? (HashMap) serializableExtra : null;
        // Top row inside the edit container: flexible spacer followed by the submit button
        LinearLayout topButtonContainer = new LinearLayout(this);
        topButtonContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        topButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        topButtonContainer.setGravity(Gravity.CENTER_VERTICAL);
        Context context = topButtonContainer.getContext();
        // Only bottom padding, 16 design units, separates this row from the title field below it.
        topButtonContainer.setPadding(0, 0, 0, (int) ShareUtils.designToPx(context, 16.0F));
        TextView publishButton = new TextView(this);
        publishButton.setText("提交");
        publishButton.setTextColor(Color.WHITE);
        publishButton.setTextSize(ShareUtils.designToSp(publishButton.getContext(), 32.0F));
        publishButton.setGravity(Gravity.CENTER);
        // The helper gets the button and four pixel sizes, alternating 32 and 8 design units, and
        // returns the drawable that is coloured and rounded below.
        GradientDrawable background = HashUtils.createRoundedBackground(publishButton,
                (int) ShareUtils.designToPx(publishButton.getContext(), 32.0F),
                (int) HashUtils.scaleForTextView(publishButton, "getContext(...)", 8.0F),
                (int) HashUtils.scaleForTextView(publishButton, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForTextView(publishButton, "getContext(...)", 8.0F));
        background.setColor(Color.parseColor("#007AFF"));
        // The radius is 8 raw pixels, not scaled like the sizes above, so it looks smaller on
        // denser screens.
        background.setCornerRadius(8.0F);
        publishButton.setBackground(background);
        LinearLayout.LayoutParams publishParams = new LinearLayout.LayoutParams(-2, -2);
        publishParams.gravity = Gravity.END;
        publishButton.setLayoutParams(publishParams);
        publishButton.setOnClickListener(new ActionClickListener(16, this));
        View spacer = new View(this);
        // The zero-width spacer with weight 1 takes all free width, which pushes the submit button
        // to the right end of the row.
        HashUtils.applyWeightedParams(0, 0, 1.0F, spacer);
        topButtonContainer.addView(spacer);
        topButtonContainer.addView(publishButton);
        ((LinearLayout) findViewById(2131296460)).addView(topButtonContainer, 0);
        EditText titleText = new EditText(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins((int) HashUtils.scaleForEditText(titleText, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditText(titleText, "getContext(...)", 10.0F),
                (int) HashUtils.scaleForEditText(titleText, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditText(titleText, "getContext(...)", 10.0F));
        titleText.setLayoutParams(titleParams);
        titleText.setHint("输入标题");
        // Limits the field to two visible lines, so longer titles scroll inside it.
        titleText.setMaxLines(2);
        titleText.setHintTextColor(Color.parseColor("#999999"));
        titleText.setTextColor(Color.parseColor("#1A1A1A"));
        this.titleEditText = titleText;
        ((LinearLayout) findViewById(2131296460)).addView(this.titleEditText);
        EditText tagText = new EditText(this);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-1, -2);
        tagParams.setMargins((int) HashUtils.scaleForEditText(tagText, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditText(tagText, "getContext(...)", 10.0F),
                (int) HashUtils.scaleForEditText(tagText, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditText(tagText, "getContext(...)", 10.0F));
        tagText.setLayoutParams(tagParams);
        tagText.setHint("添加标签（空格分隔，#开头）");
        // The title sets its hint and text colours directly, while the tag and body fields get
        // theirs from AppUtils.applyPlaceholderColors.
        AppUtils.applyPlaceholderColors(tagText);
        tagText.setMaxLines(2);
        this.tagEditText = tagText;
        ((LinearLayout) findViewById(2131296460)).addView(this.tagEditText);
        RichEditorView editorView = new RichEditorView(this, null, 6);
        LinearLayout.LayoutParams editorParams = new LinearLayout.LayoutParams(-1,
                (int) HashUtils.scaleForEditor(editorView, "getContext(...)", 600.0F));
        editorParams.setMargins((int) HashUtils.scaleForEditor(editorView, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditor(editorView, "getContext(...)", 10.0F),
                (int) HashUtils.scaleForEditor(editorView, "getContext(...)", 32.0F),
                (int) HashUtils.scaleForEditor(editorView, "getContext(...)", 10.0F));
        editorView.setLayoutParams(editorParams);
        View hintView = editorView.findViewById(2131296903);
        if (hintView != null) {
            // 8 is View.GONE, so the hint takes no space; the null check covers an editor layout
            // that has no view with this id.
            hintView.setVisibility(8);
        }
        // The cast is to EditText, so a view of another class under this id would throw
        // ClassCastException.
        TextView bodyText = (EditText) editorView.findViewById(2131296902);
        if (bodyText != null) {
            bodyText.setHint("输入正文");
            AppUtils.applyPlaceholderColors(bodyText);
        }
        this.richEditorView = editorView;
        ((LinearLayout) findViewById(2131296460)).addView(this.richEditorView);
        ((LinearLayout) findViewById(2131296460)).setOnTouchListener(new ModeTouchListener(6, this));
        // The title and tag fields share one listener class, told apart by the second argument, 0
        // or 1.
        this.titleEditText.setOnFocusChangeListener(new FocusHideKeyboardListener(this, 0));
        this.tagEditText.setOnFocusChangeListener(new FocusHideKeyboardListener(this, 1));
        // Fill the fields from the post being edited
        Map data = this.editData;
        if (data != null) {
            // postId stays 0 when the key is missing, of another type, or a String that StringsKt.toIntOrNull does
            // not turn into an Integer.
            int id = 0;
            Object postIdValue = data.get("postId");
            // For example, "42" gives 42 and "abc" gives 0, while a Double 3.9 goes to the Number
            // branch and gives 3.
            if (postIdValue instanceof String) {
                Integer parsed = StringsKt.toIntOrNull((String) postIdValue);
                if (parsed != null) {
                    id = parsed;
                }
            } else if (postIdValue instanceof Number) {
                id = ((Number) postIdValue).intValue();
            } else if (postIdValue instanceof Integer) {
                id = ((Number) postIdValue).intValue();
            }
            this.postId = id;
            // A title, "oldtags" or "oldcontent" value that is missing or not a String falls back
            // to "", so that field starts empty.
            Object titleValue = data.get("title");
            String title = titleValue instanceof String ? (String) titleValue : null;
            if (title == null) {
                title = "";
            }
            this.titleEditText.setText(title);
            Object tagsValue = data.get("oldtags");
            String tags = tagsValue instanceof String ? (String) tagsValue : null;
            if (tags == null) {
                tags = "";
            }
            this.tagEditText.setText(tags);
            Object contentValue = data.get("oldcontent");
            String content = contentValue instanceof String ? (String) contentValue : null;
            if (content == null) {
                content = "";
            }
            // The body is passed as a string to setContentFromJSON, and an empty string is passed
            // when none was stored.
            this.richEditorView.setContentFromJSON(content);
        }
    }
}
