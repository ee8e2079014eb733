/*
 * Builds the dialog card in code as a vertical, centred column of three views: a bold title, a
 * full-width rounded blue button and a grey hint. The constructor holds no state beyond the views
 * it adds. A button click calls onOpen, and sizes are turned from dp into pixels by the screen
 * density.
 */
package app.voucher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The card of the voucher-arrival dialog: title, "open" button and where to find vouchers later. */
public final class ArrivalCardView extends LinearLayout {
    public ArrivalCardView(Context context, String title, String buttonTitle, String lookupHint, kotlin.jvm.functions.Function0 onOpen) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The same horizontal padding on both sides keeps the centred column symmetric, while the
        // top and bottom padding differ.
        int pad = dp(24);
        setPadding(pad, dp(28), pad, dp(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(20));
        setBackground(background);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(22.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.rgb(26, 26, 26));
        titleView.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title spans the card and takes only
        // the height of its text.
        addView(titleView, new LayoutParams(-1, -2));
        TextView button = new TextView(context);
        button.setText(buttonTitle);
        button.setTextSize(17.0f);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.rgb(0, 122, 255));
        buttonBackground.setCornerRadius(dp(24));
        button.setBackground(buttonBackground);
        // Every tap calls onOpen again, so the card does not close itself or ignore repeated taps.
        button.setOnClickListener(v -> onOpen.invoke());
        // The button fills the width and has a fixed height of 48 dp, and its 24 dp corner radius
        // makes the ends fully round.
        LayoutParams buttonParams = new LayoutParams(-1, dp(48));
        buttonParams.topMargin = dp(24);
        addView(button, buttonParams);
        TextView hint = new TextView(context);
        hint.setText(lookupHint);
        hint.setTextSize(13.0f);
        hint.setTextColor(Color.rgb(136, 136, 136));
        hint.setGravity(Gravity.CENTER);
        LayoutParams hintParams = new LayoutParams(-1, -2);
        hintParams.topMargin = dp(12);
        addView(hint, hintParams);
    }

    private int dp(int value) {
        // The cast truncates, so at a density of 2.625, dp(12) is 31.5 and becomes 31 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
