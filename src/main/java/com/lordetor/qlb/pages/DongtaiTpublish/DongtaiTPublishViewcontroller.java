/*
 * Builds the screen for publishing a new post entirely in code, with no layout resource. A
 * vertical container holds a header row (back button, spacer, publish button), then a title field,
 * a tag field and a rich editor, and it is set as the content view only after the whole tree is
 * built. Each view is kept in a public field, and the click, touch and focus listeners are given
 * this activity. Nothing is prefilled, so every field starts empty.
 */
package com.lordetor.qlb.pages.DongtaiTpublish;

import app.util.HashUtils;

import app.lifecycle.ActionDispatcher;

import app.emoji.ActionClickListener;

import app.bcp.ModeTouchListener;

import app.input.focus.KeyboardHideFocusListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ShareUtils;

public final class DongtaiTPublishViewcontroller extends AppCompatActivity {
    /**
     * The root view, passed to setContentView as the last step of onCreate.
     */
    public LinearLayout container;
    public EditText titleEditText, tagEditText;
    public TextView publishButton;
    public RichEditorView richEditorView;
    public LinearLayout topButtonContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        Context context = container.getContext();
        
        // Each side gets 32 design units: the left side through ShareUtils.designToPx, the other
        // three through HashUtils.toastShow.
        container.setPadding((int) ShareUtils.designToPx(context, 32.0f),
               (int) HashUtils.toastShow(container, "getContext(...)", 32.0f),

                (int) HashUtils.toastShow(container, "getContext(...)", 32.0f),

                (int) HashUtils.toastShow(container, "getContext(...)", 32.0f));
        topButtonContainer = new LinearLayout(this);
        topButtonContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        topButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The weighted spacer added later still decides placement: the back button sits at the
        // start and the publish button at the end.
        topButtonContainer.setGravity(Gravity.END);
        Context context2 = topButtonContainer.getContext();

        topButtonContainer.setPadding(0, 0, 0, (int) ShareUtils.designToPx(context2, 16.0f));
        // The 44dp params set below replace whatever layout params createBackButton gave the view,
        // and add a 16-design-unit end margin.
        View createBackButton = Navigator.createBackButton(this, new ActionDispatcher(20, this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0f), Navigator.dpToPx(this, 44.0f));
        layoutParams.setMarginEnd((int) ShareUtils.designToPx(this, 16.0f));
        layoutParams.topMargin = 0;
        createBackButton.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText("发布");
        // -1 is the int for opaque white (0xFFFFFFFF).
        textView.setTextColor(-1);
        textView.setTextSize(ShareUtils.designToSp(this, 28.0f));
        textView.setGravity(Gravity.CENTER);
        GradientDrawable createRoundedBackground = HashUtils.createRoundedBackground(textView, (int) ShareUtils.designToPx(this, 32.0f), (int) ShareUtils.designToPx(this, 8.0f), (int) ShareUtils.designToPx(this, 32.0f), (int) ShareUtils.designToPx(this, 8.0f));
        createRoundedBackground.setColor(Color.parseColor("#007AFF"));
        // The radius is 8 raw pixels, while the padding above is scaled from design units.
        createRoundedBackground.setCornerRadius(8.0f);
        textView.setBackground(createRoundedBackground);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView.setOnClickListener(new ActionClickListener(19, this));
        publishButton = textView;
        // Receives the row and the container before any child has been added to either of them.
        Navigator.configureHeaderRow(topButtonContainer, container);
        topButtonContainer.addView(createBackButton);
        View view = new View(this);
        HashUtils.applyWeightedParams(0, 0, 1.0f, view);
        topButtonContainer.addView(view);
        topButtonContainer.addView(publishButton);
        titleEditText = new EditText(this);
        titleEditText.setHint("输入标题");
        AppUtils.applyPlaceholderColors(titleEditText);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        // Only the title gets a top margin (20 design units); the tag field sits directly below it
        // with no margin.
        layoutParams2.topMargin = (int) ShareUtils.designToPx(this, 20.0f);
        titleEditText.setLayoutParams(layoutParams2);
        tagEditText = new EditText(this);
        tagEditText.setHint("添加标签（空格分隔，#开头）");
        AppUtils.applyPlaceholderColors(tagEditText);
        tagEditText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        richEditorView = new RichEditorView(this, null, 6);
        // Fixed editor height of 600 design units in pixels.
        richEditorView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(this, 600.0f)));
        View hintTextView = richEditorView.findViewById(com.lordetor.qlb.R.id.hint_text);
        if (hintTextView != null) {
            // Hides the editor's built-in hint (GONE), and skips this if the id is not found.
            hintTextView.setVisibility(8);
        }
        // The order of these addView calls sets the top-to-bottom order on screen.
        container.addView(topButtonContainer);
        container.addView(titleEditText);
        container.addView(tagEditText);
        container.addView(richEditorView);
        container.setOnTouchListener(new ModeTouchListener(7, this));
        titleEditText.setOnFocusChangeListener(new KeyboardHideFocusListener(this, 0));
        tagEditText.setOnFocusChangeListener(new KeyboardHideFocusListener(this, 1));
        // Called after the tree is complete, so the screen shows with every view already in place.
        setContentView(container);
    }
}
