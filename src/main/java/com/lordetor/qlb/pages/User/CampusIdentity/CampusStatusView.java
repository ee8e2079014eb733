/*
 * Builds a vertical status screen entirely in code: a header row with a title and a two-line
 * subtitle between a spacer and a corner button, then a detail line, a note, an invite link and a
 * full-width retry button. Taps on the corner button, invite link and retry button go through
 * StatusClickListener to onBack, onInvite and onRetry. Those callbacks are read at click time, so
 * they may be set after construction, and a null one makes its tap do nothing. Most sizes pass
 * design units through ShareUtils.designToPx or designToSp; only the header cells and their
 * margins use raw density. The constructor sets no text and leaves the invite link and retry
 * button hidden.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.campus.ShareUtils;
import app.support.CommonUtils;

public final class CampusStatusView extends LinearLayout {
    public final AppCompatImageButton backButton;
    public final TextView detailView;
    public final TextView inviteView;
    public final TextView noteView;
    /**
     * Public field with no getter or setter, unlike onInvite and onRetry; StatusClickListener
     * reads it when the corner button is tapped.
     */
    public kotlin.jvm.functions.Function0 onBack;
    public kotlin.jvm.functions.Function0 onInvite;
    public kotlin.jvm.functions.Function0 onRetry;
    public final TextView retryView;
    public final TextView subtitleView;
    public final TextView titleView;

    public CampusStatusView(Context context) {
        super(context, null, 0);
        // The corner button comes from CommonUtils.createSettingsQrButton and is kept as
        // backButton. Its click listener is replaced at the end of the constructor with one that
        // calls onBack.
        AppCompatImageButton createSettingsQrButton = CommonUtils.createSettingsQrButton(context);
        this.backButton = createSettingsQrButton;
        setOrientation(1);
        setGravity(1);
        // Padding is 40 design units on both sides and 80 on top, with none at the bottom.
        setPadding((int) ShareUtils.designToPx(context, 40.0f), (int) ShareUtils.designToPx(context, 80.0f), (int) ShareUtils.designToPx(context, 40.0f), 0);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#1A1A1A"));
        textView.setTextSize(ShareUtils.designToSp(context, 40.0f));
        textView.setGravity(17);
        this.titleView = textView;
        TextView textView2 = new TextView(context);
        textView2.setTextColor(Color.parseColor("#1A1A1A"));
        textView2.setTextSize(ShareUtils.designToSp(context, 36.0f));
        textView2.setGravity(17);
        // Long subtitles are cut to two lines with a trailing ellipsis.
        textView2.setMaxLines(2);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView = textView2;
        TextView textView3 = new TextView(context);
        textView3.setTextColor(-7829368);
        textView3.setTextSize(ShareUtils.designToSp(context, 28.0f));
        textView3.setGravity(17);
        textView3.setPadding(0, (int) ShareUtils.designToPx(context, 16.0f), 0, 0);
        this.detailView = textView3;
        TextView textView4 = new TextView(context);
        textView4.setTextColor(-7829368);
        textView4.setTextSize(ShareUtils.designToSp(context, 26.0f));
        textView4.setGravity(17);
        textView4.setPadding(0, (int) ShareUtils.designToPx(context, 20.0f), 0, 0);
        this.noteView = textView4;
        TextView textView5 = new TextView(context);
        textView5.setTextColor(-1);
        textView5.setGravity(17);
        textView5.setTextSize(ShareUtils.designToSp(context, 32.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ShareUtils.designToPx(context, 16.0f));
        gradientDrawable.setColor(Color.parseColor("#007AFF"));
        textView5.setBackground(gradientDrawable);
        // Retry spans the full width at 88 design units tall, with a 48-unit gap above it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(context, 88.0f));
        layoutParams.topMargin = (int) ShareUtils.designToPx(context, 48.0f);
        textView5.setLayoutParams(layoutParams);
        // Starts GONE (8), so it takes no space until a caller makes it visible; the invite link
        // below starts the same way.
        textView5.setVisibility(8);
        textView5.setOnClickListener(new StatusClickListener(this, 0));
        this.retryView = textView5;
        TextView textView6 = new TextView(context);
        textView6.setTextColor(Color.parseColor("#007AFF"));
        textView6.setGravity(17);
        textView6.setTextSize(ShareUtils.designToSp(context, 30.0f));
        textView6.setPadding(0, (int) ShareUtils.designToPx(context, 28.0f), 0, 0);
        textView6.setVisibility(8);
        textView6.setOnClickListener(new StatusClickListener(this, 1));
        this.inviteView = textView6;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(-1, -2));
        // Header sizes are in raw dp: 44 dp for the button cell and the spacer, and 8 dp margins.
        // At density 2.0 that is 88 px and 16 px, truncated toward zero by the int cast.
        int i2 = (int) (44 * getResources().getDisplayMetrics().density);
        int i3 = (int) (8 * getResources().getDisplayMetrics().density);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(createSettingsQrButton, new FrameLayout.LayoutParams(i2, i2, 17));
        // Header row: a spacer on the left balances the button on the right so the titles stay centered.
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.addView(new Space(context), new LinearLayout.LayoutParams(i2, i2));
        // Width 0 with weight 1 lets the title column take all the width left after the two 44 dp
        // cells and its 8 dp margin on each side.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams2.setMarginStart(i3);
        layoutParams2.setMarginEnd(i3);
        linearLayout2.addView(linearLayout, layoutParams2);
        linearLayout2.addView(frameLayout, new LinearLayout.LayoutParams(i2, i2));
        addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
        createSettingsQrButton.setOnClickListener(new StatusClickListener(this, 2));
        // Below the header the order is detail, note, invite link, then retry, so the invite link
        // sits above the retry button.
        addView(textView3);
        addView(textView4);
        addView(textView6);
        addView(textView5);
    }

    public final kotlin.jvm.functions.Function0 getOnInvite() {
        return this.onInvite;
    }

    public final kotlin.jvm.functions.Function0 getOnRetry() {
        return this.onRetry;
    }

    public final void setOnInvite(kotlin.jvm.functions.Function0 callback) {
        this.onInvite = callback;
    }

    public final void setOnRetry(kotlin.jvm.functions.Function0 callback) {
        this.onRetry = callback;
    }
}
