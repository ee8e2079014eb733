/*
 * Draws a white, horizontal three-tab header (reply, system, feedback) whose tabs share the width
 * equally. Each tab has an underline indicator, and the last two also have a hidden red badge dot.
 * The constructor creates the dots and labels first, wraps each label in a FrameLayout through
 * createTabLayout, and attaches TabBarClickListener objects indexed 0 to 2. createTabLayout
 * appends one indicator per call, so the order of the indicators list matches the tab order;
 * selectTab relies on this when it highlights one label and shows only the matching indicator.
 */
package com.lordetor.qlb.pages.Message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import app.message.TabBarClickListener;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.campus.ShareUtils;

public final class MessageTopTabBar extends LinearLayout {
    public static final int DEFAULT_FLAG = 0;
    public Function0 onReplyTapped;
    public Function0 onSystemTapped;
    public Function0 onFeedbackTapped;
    public final TextView replyTab;
    public final TextView systemTab;
    public final TextView feedbackTab;
    public final ArrayList<View> indicators;
    /**
     * These sizes are in units of a 750-wide design, and createDot uses badgeSize directly as the
     * dot's side.
     */
    public final float badgeSize;
    public final float badgeTopMargin;
    public final float badgeEndMargin;
    public final View systemDot;
    public final View feedbackDot;
    /**
     * This is half of badgeSize, which makes the square dot render as a circle.
     */
    public final float cornerRadiusDp;
    public final float textSize;
    public final int unselectedColor;
    public final int selectedColor;

    public MessageTopTabBar(Context context, AttributeSet attrs) {

        super(context, attrs, 0);
        this.indicators = new ArrayList<>();
        this.unselectedColor = Color.GRAY;
        this.selectedColor = Color.rgb(12, 130, 152);
        this.badgeSize = 14.0f;
        this.badgeEndMargin = 80.0f;
        this.badgeTopMargin = 20.0f;
        this.cornerRadiusDp = 7.0f;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 32 units of a 750-wide design, converted to sp
        this.textSize = (32.0f * (metrics.widthPixels / 750.0f)) / (context.getResources().getConfiguration().fontScale * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
        setOrientation(0);
        setGravity(17);
        setBackgroundColor(-1);
        // The dots are created before the containers that host them, because createTabLayout takes
        // them as arguments.
        this.systemDot = createDot();
        this.feedbackDot = createDot();
        this.replyTab = createTab("回复");
        this.systemTab = createTab("系统");
        this.feedbackTab = createTab("反馈");
        setOrientation(0);
        setGravity(17);
        setBackgroundColor(-1);
        // A width of 0 with weight 1 splits the bar's width into equal thirds among the
        // containers.
        LinearLayout.LayoutParams layoutParamsFor3sections = new LinearLayout.LayoutParams(0, -1, 1.0f);
        // Reply gets no badge, so null skips the badge branch. The calls run reply, system,
        // feedback so the indicators line up with selectTab's indices.
        FrameLayout replyContainer = createTabLayout(null, this.replyTab);
        FrameLayout systemContainer = createTabLayout(this.systemDot, this.systemTab);
        FrameLayout feedbackContainer = createTabLayout(this.feedbackDot, this.feedbackTab);
        addView(replyContainer, layoutParamsFor3sections);
        addView(systemContainer, layoutParamsFor3sections);
        addView(feedbackContainer, layoutParamsFor3sections);
        this.replyTab.setOnClickListener(new TabBarClickListener(this, 0));
        this.systemTab.setOnClickListener(new TabBarClickListener(this, 1));
        this.feedbackTab.setOnClickListener(new TabBarClickListener(this, 2));
    }

    public final Function0 getOnReplyTapped() {
        return this.onReplyTapped;
    }

    public final void setOnReplyTapped(Function0 callback) {
        this.onReplyTapped = callback;
    }

    public final Function0 getOnSystemTapped() {
        return this.onSystemTapped;
    }

    public final void setOnSystemTapped(Function0 callback) {
        this.onSystemTapped = callback;
    }

    public final Function0 getOnFeedbackTapped() {
        return this.onFeedbackTapped;
    }

    public final void setOnFeedbackTapped(Function0 callback) {
        this.onFeedbackTapped = callback;
    }

    public final TextView createTab(String title) {
        TextView tv_tab = new TextView(getContext());
        tv_tab.setText(title);
        tv_tab.setTextColor(this.unselectedColor);
        tv_tab.setTextSize(this.textSize);
        tv_tab.setTypeface(Typeface.DEFAULT);
        tv_tab.setGravity(17);
        tv_tab.setBackgroundColor(0);
        tv_tab.setClickable(true);
        return tv_tab;
    }

    public final FrameLayout createTabLayout(View view, TextView textView) {
        Context context = getContext();
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        // Gravity 17 centres the label inside the container, and the label spans the full
        // container width.
        container.addView(textView, new FrameLayout.LayoutParams(-1, -2, 17));

        View indicator = new View(container.getContext());
        int indicatorColor = Color.rgb(15, 161, 188);
        float indicatorRadius = ShareUtils.designToPx(indicator.getContext(), 2.0f);
        GradientDrawable indicatorShape = new GradientDrawable();
        indicatorShape.setColor(indicatorColor);
        indicatorShape.setCornerRadius(indicatorRadius);
        indicator.setBackground(indicatorShape);
        // INVISIBLE rather than GONE keeps the bar's space reserved, and the bar stays hidden
        // until selectTab picks its index.
        indicator.setVisibility(View.INVISIBLE);
        indicator.setClickable(false);
        indicator.setFocusable(false);
        this.indicators.add(indicator);
        int width = (int) ShareUtils.designToPx(container.getContext(), 40.0f);
        int height = (int) ShareUtils.designToPx(container.getContext(), 4.0f);
        // Gravity 81 is bottom and horizontally centred, so the 40-by-4 bar sits under the label,
        // lifted by a 4-unit bottom margin.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(width, height, 81);
        indicatorParams.bottomMargin = (int) ShareUtils.designToPx(container.getContext(), 4.0f);

        container.addView(indicator, indicatorParams);
        if (view != null) {
            int badgeSide = (int) ShareUtils.designToPx(container.getContext(), this.badgeSize);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeSide, badgeSide);
            // top | end
            badgeParams.gravity = 8388661;
            badgeParams.setMarginEnd((int) ShareUtils.designToPx(container.getContext(), this.badgeEndMargin));
            badgeParams.topMargin = (int) ShareUtils.designToPx(container.getContext(), this.badgeTopMargin);

            // Adding with badgeParams replaces the LinearLayout params set in createDot. The badge
            // then starts GONE until other code reveals it.
            container.addView(view, badgeParams);
            view.setVisibility(View.GONE);
        }
        return container;
    }

    public final View createDot() {
        View dot = new View(getContext());
        dot.setBackgroundColor(Color.RED);
        Context context = dot.getContext();

        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen the radius is 7 * 1080 / 750 = 10.08 px, and the side below
        // is 14 * 1080 / 750 = 20.16, cast to 20 px.
        float dotCornerRadius = this.cornerRadiusDp * screenWidth / 750.0f;

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        shape.setCornerRadius(dotCornerRadius);

        dot.setBackground(shape);
        Context dotContext = dot.getContext();

        float screenWidth2 = dotContext.getResources().getDisplayMetrics().widthPixels;
        float dotSize = this.badgeSize * screenWidth2 / 750.0f;
        dot.setLayoutParams(new LinearLayout.LayoutParams((int) dotSize, (int) dotSize));
        dot.setVisibility(View.GONE);
        return dot;
    }

    public final void selectTab(int index) {
        int tabIndex = 0;
        // Tabs are visited in a fixed order, so index 0 is reply, 1 is system and 2 is feedback.
        // An index outside 0 to 2 leaves every tab unselected and grey.
        for (TextView tab : CollectionsKt.listOf(this.replyTab, this.systemTab, this.feedbackTab)) {
            boolean isSelected = tabIndex == index;
            tab.setSelected(isSelected);
            int textColor = isSelected ? this.selectedColor : this.unselectedColor;
            tab.setTextColor(textColor);
            tab.setTextSize(this.textSize);
            // Style 1 is bold and 0 is normal; a null typeface lets the platform pick the default
            // family in that style.
            tab.setTypeface(null, isSelected ? 1 : 0);
            tabIndex++;
        }
        int indicatorIndex = 0;
        for (View indicator : this.indicators) {
            // This loop is counted separately over the indicators list, which holds one bar per
            // createTabLayout call in the same order as the tabs.
            int visibility = indicatorIndex == index ? View.VISIBLE : View.INVISIBLE;
            indicator.setVisibility(visibility);
            indicatorIndex++;
        }
    }
}
