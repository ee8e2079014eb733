/*
 * White FrameLayout with elevation that stacks a full-size TopicTabBar under a centered
 * single-line title TextView, inset 40 design units on each side. The title starts invisible and
 * transparent through resetTitleState, and getTitle/setTitle read and write its text. onMeasure
 * sets an exact height from padding plus content, checking the filter bar's detailContainer
 * visibility and measuring its detailTitleView.
 */
package com.lordetor.qlb.utils;

import M4.l_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.lanvivik.TopicTabBar;

import app.campus.ShareUtils;

public final class TopNavBar extends FrameLayout {

    public final TopicTabBar filterBar;

    public final TextView titleLabel;

    public TopNavBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        int margin = (int) ShareUtils.designToPx(context, 40.0f);
        this.filterBar = new TopicTabBar(context);
        TextView textView1 = new TextView(context);
        textView1.setTextColor(-16777216);
        textView1.setTextSize(ShareUtils.designToSp(context, 36.0f));
        // Gravity 17 is CENTER, and long titles are cut to one line ending in an ellipsis.
        textView1.setGravity(17);
        textView1.setMaxLines(1);
        textView1.setEllipsize(TextUtils.TruncateAt.END);
        this.titleLabel = textView1;
        setBackgroundColor(-1);
        setElevation(ShareUtils.designToPx(context, 8.0f));
        int verticalPadding = (int) ShareUtils.designToPx(context, 20.0f);
        setPadding(0, verticalPadding, 0, verticalPadding);
        addView(this.filterBar, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        addView(this.titleLabel, layoutParams);
        setVisibility(0);
        resetTitleState();
    }

    public final void resetTitleState() {
        setVisibility(0);
        setAlpha(1.0f);
        // 4 is INVISIBLE, so the hidden title still takes its layout space, while the bar itself
        // is made visible and opaque.
        this.titleLabel.setVisibility(4);
        this.titleLabel.setAlpha(0.0f);
    }

    public final TopicTabBar getFilterBar() {
        return this.filterBar;
    }

    public final String getTitle() {
        CharSequence text = this.titleLabel.getText();
        // Returns null only when the label's text is null.
        if (text != null) {
            return text.toString();
        }
        return null;
    }

    public final TextView getTitleLabel() {
        return this.titleLabel;
    }

    // Height follows the filter bar, grown to fit the detail title while it is shown
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        Context context = this.filterBar.getContext();
        int contentHeight = M4.l_2.X(44.0f * context.getResources().getDisplayMetrics().density);
        if (this.filterBar.detailContainer.getVisibility() == 0) {
            Context context1 = this.filterBar.getContext();
            int sideWidth = M4.l_2.X(60.0f * context1.getResources().getDisplayMetrics().density);
            View titleView = this.filterBar.detailTitleView;
            // The title gets the content width minus one side width on each side, at least 1, e.g.
            // a width of 1080 and a side width of 180 leave 720; 1073741824 is EXACTLY and 0 is
            // UNSPECIFIED, so the title's height is unconstrained.
            int available = size - sideWidth * 2;
            titleView.measure(View.MeasureSpec.makeMeasureSpec(available >= 1 ? available : 1, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = titleView.getMeasuredHeight();
            Context context2 = this.filterBar.getContext();
            // The larger of the 44 dp base and the title height plus 12 dp wins, e.g. a base of
            // 132 against 150 + 36 gives 186.
            contentHeight = Math.max(contentHeight, M4.l_2.X(12.0f * context2.getResources().getDisplayMetrics().density) + measuredHeight);
        }
        // Height is forced EXACTLY to padding plus content, so the parent's height spec is
        // ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getPaddingTop() + contentHeight + getPaddingBottom(), 1073741824));
    }

    public final void setTitle(String title) {
        this.titleLabel.setText(title);
    }
}
