/*
 * Builds a white, raised panel holding a multi-line emoji text field, a title label and a send
 * button, laid out by a ConstraintSet. The constructor creates the three children, adds them, then
 * clones and applies the constraints. Typing and send taps go to listener objects built with this
 * view. onSend holds a callback that callers set and read through the accessors.
 */
package com.lordetor.qlb.pages.inputandsend;

import app.emoji.EmojiEditText;
import app.emoji.EmojiPanelLayout;
import app.emoji.SearchTextWatcher;

import shared.ConstraintApplier;

import app.campus.AppUtils;
import app.campus.ColorPalette;
import app.campus.ShareUtils;

import app.ui3.ViewClickHandler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetor.qlb.R;

import kotlin.jvm.functions.Function1;
import androidx.constraintlayout.widget.ConstraintSet;

public final class SystemInputView extends EmojiPanelLayout {
    public final EmojiEditText inputField;
    public final TextView titleView;
    public final Button sendButton;
    public Function1 onSend;

    public SystemInputView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        EmojiEditText inputField = new EmojiEditText(context);
        // Each child gets a generated id because the ConstraintSet below addresses views by id.
        inputField.setId(View.generateViewId());
        inputField.setBackgroundResource(R.drawable.input_background);
        AppUtils.applyPlaceholderColors(inputField);

        // Padding and text sizes are given in design units and converted for the current screen by
        // ShareUtils.
        int pad = (int) ShareUtils.designToPx(context, 16.0F);
        inputField.setPadding(pad, pad, pad, pad);
        inputField.setTextSize(ShareUtils.designToSp(context, 28.0F));
        inputField.setGravity(Gravity.TOP | Gravity.START);
        inputField.setSingleLine(false);
        inputField.setInputType(131073);
        inputField.setVerticalScrollBarEnabled(true);
        inputField.setScrollContainer(true);
        inputField.setHorizontallyScrolling(false);

        this.inputField = inputField;

        TextView titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setText("反馈给系统");
        titleView.setTextColor(ColorPalette.textSecondary);
        titleView.setTextSize(ShareUtils.designToSp(context, 28.0F));
        this.titleView = titleView;

        Button sendButton = new Button(context);
        sendButton.setId(View.generateViewId());
        sendButton.setText("发送");
        // This overload states the unit as sp, which is the same unit the one-argument setTextSize
        // calls above use by default.
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ShareUtils.designToSp(context, 28.0F));
        sendButton.setTextColor(Color.parseColor("#007AFF"));
        sendButton.setBackground(null);
        this.sendButton = sendButton;

        this.setBackgroundColor(Color.WHITE);
        float density = this.getResources().getDisplayMetrics().density;
        // Elevation is 12 dp turned into pixels, so a density of 3.0 gives 36 px.
        this.setElevation(12.0F * density);

        // Children must be added before clone, because clone copies the constraints of the views
        // already in this layout.
        this.addView(inputField);
        this.addView(sendButton);
        this.addView(titleView);

        ConstraintApplier constraintApplier = new ConstraintApplier(21, this);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        Context ctx = this.getContext();
        constraintApplier.configure(constraintSet, ctx);

        constraintSet.applyTo(this);
        this.applyConstraints(inputField.getId(), false);

        inputField.addTextChangedListener(new SearchTextWatcher(this, 7));

        sendButton.setOnClickListener(new ViewClickHandler(22, this));
    }

    public final Function1 getOnSend() {
        return this.onSend;
    }

    public final void setOnSend(Function1 onSend) {
        this.onSend = onSend;
    }

    /**
     * Returns the emoji field through its EditText type for callers that only need plain text
     * access.
     */
    public final EditText getTextView() {
        return (EditText) this.inputField;
    }
}
