/*
 * Shows the account deletion screen: a header with a back button and a centered title, a warning
 * text, and a red full-width button, all built in code in onCreate. showVerifyDialog opens a phone
 * verification-code dialog, or only updates its message if one is already showing. The dialog is
 * kept in verifyDialog so that repeated calls reuse it. Confirm, show and dismiss handling go to
 * listener objects built with this activity, the dialog and the code input.
 */
package com.lordetor.qlb.pages.User.Setting;

import app.text.match.StringUtils;

import app.bcp.ActionClickListener;

import app.lanvivik.DialogShowListener;
import app.lanvivik.DismissHandler;

import app.interest.ViewActionRunner;

import app.ui3.ViewClickHandler;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.ShareUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class DeleteAccountViewController extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int $stable = 0;
    /**
     * Holds the last dialog created by showVerifyDialog. It is kept after dismissal, so the reuse
     * check below also tests isShowing.
     */
    public AlertDialog verifyDialog;

    /**
     * Does nothing once the activity is finishing or destroyed, since such an activity can no
     * longer host a dialog window. A null or blank phone gives a generic prompt; otherwise the
     * message names the number.
     */
    public final void showVerifyDialog(String phone) {
        String message;
        AlertDialog alertDialog;
        if (!isFinishing() && !isDestroyed()) {
            if (phone == null || StringUtils.isBlank(phone)) {
                message = "请获取并输入注册手机收到的验证码";
            } else {
                message = "验证码将发送至 ".concat(phone);
            }
            // Reuse the dialog if it is already on screen
            AlertDialog existing = this.verifyDialog;
            // Reuse only applies to a dialog that exists and is on screen. An open dialog just
            // gets the new message, so no second dialog stacks up, while a dismissed one is
            // replaced by a new dialog.
            if (!(existing == null || !existing.isShowing())) {
                alertDialog = existing;
            } else {
                alertDialog = null;
            }
            if (alertDialog != null) {
                alertDialog.setMessage(message);
                return;
            }
            EditText codeInput = new EditText(this);
            codeInput.setHint("请输入验证码");
            AppUtils.applyPlaceholderColors(codeInput);
            // Input type 2 is the number class, so the keyboard offers digits for the code.
            codeInput.setInputType(2);
            // The confirm button's listener is built with this activity and the code field; the
            // neutral and cancel buttons get no listener here.
            AlertDialog create = new AlertDialog.Builder(this).setTitle("验证手机号").setMessage(message).setView(codeInput).setNeutralButton("获取验证码", null).setPositiveButton("确认注销", new ActionClickListener(this, 3, codeInput)).setNegativeButton("取消", null).create();
            AlertDialog dialogVerify = create;
            // Both listeners are attached before show(), so the show listener runs for this
            // dialog's first display.
            dialogVerify.setOnShowListener(new DialogShowListener(create, this, 1));
            dialogVerify.setOnDismissListener(new DismissHandler(this, 2, create));
            // Stored before show() so that a call made while the dialog is up finds it and updates
            // the message.
            this.verifyDialog = create;
            create.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        // -1 is MATCH_PARENT here, orientation 1 is vertical, and background color -1 is opaque
        // white.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-1);
        // One converted design value pads all four sides.
        int pad = (int) ShareUtils.designToPx(this, 40.0f);
        linearLayout.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(this);
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        header.setOrientation(0);
        // Gravity 16 centers the back button and the title vertically in the row.
        header.setGravity(16);
        header.setPadding(0, 0, 0, (int) ShareUtils.designToPx(this, 16.0f));
        View backBtn = Navigator.createBackButton(this, new ViewActionRunner(7, this));
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0f), Navigator.dpToPx(this, 44.0f)));
        TextView titleView = new TextView(this);
        titleView.setText("注销账号");
        // -16777216 is opaque black; typeface style 1 below is bold.
        titleView.setTextColor(-16777216);
        Context context = titleView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        titleView.setTextSize(ShareUtils.designToSp(context, 36.0f));
        titleView.setTypeface(null, 1);
        // Zero width with weight 1 lets the title take all the space left between the two 44 dp
        // side views.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        titleView.setGravity(17);
        Navigator.configureHeaderRow(header, linearLayout);
        header.addView(backBtn);
        header.addView(titleView);
        // An empty view of the same 44 dp size as the back button balances the row, so the
        // centered title sits in the middle of the screen.
        header.addView(new View(this), new LinearLayout.LayoutParams(Navigator.dpToPx(this, 44.0f), Navigator.dpToPx(this, 44.0f)));
        linearLayout.addView(header);
        TextView descView = new TextView(this);
        descView.setText("注销账号是一个不可逆的操作。\n\n注销后，您的所有数据将被永久删除，包括：\n• 个人资料\n• 发布的内容\n• 互动记录\n\n请确认您已了解以上后果后再进行注销。");
        descView.setTextColor(Color.parseColor("#666666"));
        Context context2 = descView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        descView.setTextSize(ShareUtils.designToSp(context2, 28.0f));
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.topMargin = (int) ShareUtils.designToPx(this, 60.0f);
        descView.setLayoutParams(descParams);
        // The 1.4 multiplier adds 40% extra line height to the multi-line warning text.
        descView.setLineSpacing(0.0f, 1.4f);
        linearLayout.addView(descView);
        Button deleteBtn = new Button(this);
        deleteBtn.setText("注销账号");
        deleteBtn.setTextColor(-1);
        deleteBtn.setTypeface(Typeface.DEFAULT_BOLD);
        Context context3 = deleteBtn.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        deleteBtn.setTextSize(ShareUtils.designToSp(context3, 32.0f));
        int radius = (int) ShareUtils.designToPx(this, 20.0f);
        GradientDrawable bg = new GradientDrawable();
        // -65536 is opaque red; shape 0 is a rectangle, rounded by the radius set next.
        bg.setColor(-65536);
        bg.setShape(0);
        bg.setCornerRadius(radius);
        deleteBtn.setBackground(bg);
        // Height and top margin are both 80 design units; the padding below is 40 horizontally and
        // 20 vertically.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(this, 80.0f));
        btnParams.topMargin = (int) ShareUtils.designToPx(this, 80.0f);
        deleteBtn.setLayoutParams(btnParams);
        int horzPad = (int) ShareUtils.designToPx(this, 40.0f);
        int vertPad = (int) ShareUtils.designToPx(this, 20.0f);
        deleteBtn.setPadding(horzPad, vertPad, horzPad, vertPad);
        deleteBtn.setOnClickListener(new ViewClickHandler(8, this));
        linearLayout.addView(deleteBtn);
        setContentView(linearLayout);
    }
}
