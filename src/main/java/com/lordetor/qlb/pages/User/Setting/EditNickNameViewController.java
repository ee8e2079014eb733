/*
 * Screen for editing a nickname. onCreate reads the current nickname from the launch intent, then
 * builds in code a header row with a back button, a spacer and a blue confirm button, plus a
 * single-line text field prefilled with that nickname. The field is kept in nickNameInput for
 * later reads, and showAlert gives a one-button message dialog.
 */
package com.lordetor.qlb.pages.User.Setting;


import app.bcp.DismissDialogListener;

import app.interest.ViewActionRunner;

import app.ui3.ViewClickHandler;

import app.util.Intrinsics;

import app.campus.Navigator;
import app.campus.ShareUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class EditNickNameViewController extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int $stable = 0;
    /**
     * Empty until onCreate copies the currentNickname extra; a missing extra leaves it empty.
     */
    public String currentNickname = "";
    /**
     * Null until onCreate assigns it, so reads before then see null.
     */
    public EditText nickNameInput;

    public final void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", new DismissDialogListener(6)).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String itemString = getIntent().getStringExtra("currentNickname");
        if (itemString == null) {
            itemString = "";
        }
        this.currentNickname = itemString;
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root.setOrientation(1);
        root.setBackgroundColor(-1);
        int pad = (int) ShareUtils.designToPx(this, 40.0f);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        row.setOrientation(0);
        row.setGravity(16);
        row.setPadding(0, 0, 0, (int) ShareUtils.designToPx(this, 16.0f));
        View back = Navigator.createBackButton(this, new ViewActionRunner(8, this));
        back.setLayoutParams(new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0f), Navigator.dpToPx(this, 44.0f)));
        TextView _confirm = new TextView(this);
        _confirm.setText("确定");
        _confirm.setTextColor(-1);
        Context context = _confirm.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        _confirm.setTextSize(ShareUtils.designToSp(context, 32.0f));
        _confirm.setGravity(17);
        float scaleWidth = ShareUtils.designToPx(this, 32.0f);
        float scaleWidth2 = ShareUtils.designToPx(this, 8.0f);
        float scaleWidth3 = ShareUtils.designToPx(this, 32.0f);
        _confirm.setPadding((int) scaleWidth, (int) scaleWidth2, (int) scaleWidth3, (int) ShareUtils.designToPx(this, 8.0f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#007AFF"));
        // The 8 radius is in raw pixels and is not converted from design units like the padding,
        // so the corners look smaller on denser screens.
        bg.setCornerRadius(8.0f);
        _confirm.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // 8388613 is Gravity.END. A horizontal LinearLayout ignores the horizontal part of a
        // child's gravity, so it is the spacer that places the button.
        params.gravity = 8388613;
        _confirm.setLayoutParams(params);
        _confirm.setOnClickListener(new ViewClickHandler(9, this));
        Navigator.configureHeaderRow(row, root);
        row.addView(back);
        // Flexible spacer pushes the confirm button to the end of the row
        View space = new View(this);
        space.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, 0, 1.0f));
        row.addView(space);
        row.addView(_confirm);
        root.addView(row);
        EditText input = new EditText(this);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(this, 88.0f));
        inputParams.topMargin = (int) ShareUtils.designToPx(this, 100.0f);
        input.setLayoutParams(inputParams);
        // Input type 1 is plain text.
        input.setInputType(1);
        input.setText(this.currentNickname);
        input.setBackgroundResource(android.R.drawable.edit_text);
        // Gravity 16 centers the text vertically in the fixed 88-unit height; only side padding is
        // set.
        input.setGravity(16);
        input.setPadding((int) ShareUtils.designToPx(this, 20.0f), 0, (int) ShareUtils.designToPx(this, 20.0f), 0);
        // setTextSize takes sp here, so dividing the design pixel size by scaledDensity makes the
        // text render at that pixel size. For example, 64 px over a scaledDensity of 2.0 gives 32
        // sp, which is drawn as 64 px.
        input.setTextSize(ShareUtils.designToPx(this, 32.0f) / input.getResources().getDisplayMetrics().scaledDensity);
        this.nickNameInput = input;
        root.addView(input);
        setContentView(root);
    }

    /**
     * The up button closes the screen without saving anything; returning true marks the navigation
     * as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
