/*
 * Bottom sheet view with a rounded, clipped white background. It holds a gray container above a
 * white spacer whose height scales with screen width. createActionButton builds styled full-width
 * buttons that callers attach themselves. Report and delete callbacks are stored for callers to
 * set and read.
 */
package com.lordetor.qlb.pages.BottomAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

import app.campus.ShareUtils;

import app.ui.RoundedOutlineProvider;

public final class ReplyBottomActionView extends LinearLayout {
    public final LinearLayout container;
    public static final int DEFAULT_STYLE = 0;
    public Function0 onReportTapped;
    public Function0 onDeleteTapped;

    public ReplyBottomActionView(Context context, AttributeSet attrs) {

        super(context, attrs, 0);

        // Orientation 1 is vertical, so the children added below stack top to bottom.
        this.setOrientation(1);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        this.setClipToOutline(true);
        // The outline provider shapes the clip, so with clipping on, children are cut to the
        // rounded outline.
        RoundedOutlineProvider provider = new RoundedOutlineProvider(1);
        this.setOutlineProvider(provider);

        this.container = new LinearLayout(context);
        container.setOrientation(1);
        container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));

        View cancelButton = new View(this.getContext());
        cancelButton.setBackgroundColor(ContextCompat.getColor(cancelButton.getContext(), android.R.color.white));
        // The container is added first, so it sits above the spacer; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        this.addView((View)this.container, -1, -2);
        // The spacer height scales 68 units of a 750-wide design to the screen: 1080 px wide gives
        // 97.92, which the cast truncates to 97 px.
        this.addView(cancelButton, -1, (int)(68.0F * (float)this.getContext().getResources().getDisplayMetrics().widthPixels / 750.0F));
    }

    public final Button createActionButton(String title) {
        Button button = new Button(this.getContext());
        button.setText(title);
        button.setTextColor(ContextCompat.getColor(button.getContext(), android.R.color.holo_red_dark));
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), android.R.color.white));
        Context context  = button.getContext();
        // The text size of 40 design units is converted to sp through the shared design-scale
        // helper.
        button.setTextSize(ShareUtils.designToSp(context, 40.0F));
        context  = button.getContext();
        // Full width and 114 design units tall, converted to pixels; the button is returned
        // without being attached to any parent.
        button.setLayoutParams(new LayoutParams(-1, (int)ShareUtils.designToPx(context, 114.0F)));

        return button;
    }

    public final Function0 getOnReportTapped() {
        return this.onReportTapped;
    }
    public final Function0 getOnDeleteTapped() {
        return this.onDeleteTapped;
    }
    public final void setOnReportTapped(Function0 onReportTapped) {
        this.onReportTapped = onReportTapped;
    }
    public final void setOnDeleteTapped(Function0 onDeleteTapped) {
        this.onDeleteTapped = onDeleteTapped;
    }
}
