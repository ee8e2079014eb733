/*
 * Builds a banner row in code: a white, full-width outer layout holding one rounded, clickable
 * inner pill, which lays out a weighted title and an arrow side by side. The pill's background
 * drawable and both text views are kept as fields so applyStyle can recolour them later. The
 * constructor applies the INTRO style once they exist. The tap callback field is only stored and
 * exposed through its getter and setter.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.campus.ContentStyle;
import app.campus.ShareUtils;

/**
 * Full-width notice banner: a rounded, clickable pill with a title that may wrap
 * to two lines and a trailing arrow.
 */
public final class NoticeBanner extends LinearLayout {

    public final GradientDrawable cardBackground;
    public final TextView titleView;
    public final TextView arrowView;

    /** Invoked when the banner is tapped. */
    public kotlin.jvm.functions.Function0 onBannerTap;

    public NoticeBanner(final Context ctx) {
        super(ctx, null, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(-1, -2));
        // Spacing values pass through ShareUtils.designToPx; the outer row gets 24 on each side
        // and 8 above and below.
        final int pad = (int) ShareUtils.designToPx(ctx, 8f);
        setPadding((int) ShareUtils.designToPx(ctx, 24f), pad, (int) ShareUtils.designToPx(ctx, 24f), pad);
        setBackgroundColor(0xFFFFFFFF);

        // Rounded pill; its colours are set by applyStyle.
        cardBackground = new GradientDrawable();
        cardBackground.setCornerRadius(ShareUtils.designToPx(ctx, 12f));
        LinearLayout pill = new LinearLayout(ctx);
        pill.setOrientation(HORIZONTAL);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        pill.setBaselineAligned(false);
        pill.setBackground(cardBackground);
        pill.setPadding((int) ShareUtils.designToPx(ctx, 20f), (int) ShareUtils.designToPx(ctx, 24f),
                (int) ShareUtils.designToPx(ctx, 16f), (int) ShareUtils.designToPx(ctx, 24f));
        pill.setLayoutParams(new LayoutParams(-1, -2));
        // Only the pill is clickable and focusable, so taps on the outer padding do nothing.
        // Clicks go to a ViewClickHandler built with code 7 and this banner.
        pill.setClickable(true);
        pill.setFocusable(true);
        pill.setOnClickListener(new ViewClickHandler(7, this));

        titleView = new TextView(ctx);
        // Zero width with weight 1 lets the title take all the width the arrow leaves, so a long
        // title wraps to at most two lines instead of pushing the arrow out.
        final LayoutParams lp = new LayoutParams(0, -2, 1f);
        // Leave room between the title and the arrow.
        lp.setMarginEnd((int) ShareUtils.designToPx(ctx, 8f));
        titleView.setLayoutParams(lp);
        titleView.setTextSize(14f);
        titleView.setMaxLines(2);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        arrowView = new TextView(ctx);
        arrowView.setText("›");
        arrowView.setTextSize(20f);
        arrowView.setGravity(Gravity.CENTER);
        arrowView.setIncludeFontPadding(false);

        pill.addView(titleView);
        pill.addView(arrowView);

        addView(pill);

        // Must run after cardBackground, titleView and arrowView are assigned, because applyStyle
        // writes to all three.
        applyStyle(ContentStyle.INTRO);
    }

    /** Sets pill, title and arrow colours for the given style. */
    public final void applyStyle(final ContentStyle style) {
        // Branches on the enum ordinal, so reordering the ContentStyle constants changes which
        // colours apply, and any ordinal past 2 throws NoWhenBranchMatchedException. Ordinal 0
        // uses the regular typeface; ordinals 1 and 2 use bold.
        switch (style.ordinal()) {
            case 0:
                cardBackground.setColor(Color.parseColor("#F2F6FA"));
                titleView.setTextColor(Color.parseColor("#3A5166"));
                titleView.setTypeface(Typeface.DEFAULT);
                arrowView.setTextColor(Color.parseColor("#5B7C99"));
                break;
            case 1:
                cardBackground.setColor(Color.parseColor("#E8F8EF"));
                titleView.setTextColor(Color.parseColor("#1A7F4B"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                arrowView.setTextColor(Color.parseColor("#07C160"));
                break;
            case 2:
                cardBackground.setColor(Color.parseColor("#FFF3E8"));
                titleView.setTextColor(Color.parseColor("#B85A14"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                arrowView.setTextColor(Color.parseColor("#E67A2E"));
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final kotlin.jvm.functions.Function0 getOnBannerTap() {
        return onBannerTap;
    }

    public final void setOnBannerTap(final kotlin.jvm.functions.Function0 listener) {
        onBannerTap = listener;
    }
}
