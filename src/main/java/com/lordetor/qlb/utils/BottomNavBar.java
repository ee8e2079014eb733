/*
 * Builds a four-tab bottom bar entirely in code: one horizontal row of equal-width tabs, each a
 * FrameLayout holding an icon over a text label. The lists tabContainers, tabLabels and tabIcons
 * are filled in the same order, so index i in each is the same tab, and refreshTabStates relies on
 * that. The 1-based current page decides which tab is drawn as selected, and every setCurrentPage
 * call repaints all tabs. Each tab's click goes through a ClickActionListener built with that
 * tab's index; the four Function0 fields are held for callers through getters and setters.
 */
package com.lordetor.qlb.utils;

import app.bcp.ClickActionListener;
import app.campus.AppUtils;
import app.campus.ShareIconView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;
import scroll.ScrollToSelectedRunnable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class BottomNavBar extends LinearLayout {
    public Function0 onLanvivikTapped;
    public Function0 onVerifyButtonTapped;
    public Function0 onMessageButtonTapped;
    public Function0 onProfileButtonTapped;
    public View anchorView;
    /**
     * 1-based selected page; page 1 is the first tab.
     */
    public int _currentPage;
    /**
     * Parallel lists indexed by tab position 0 to 3; they must keep the same length and order.
     */
    public final ArrayList<FrameLayout> tabContainers = new ArrayList<>();
    public final ArrayList<TextView> tabLabels = new ArrayList<>();
    public final ArrayList<ShareIconView> tabIcons = new ArrayList<>();
    /**
     * Icon holder of the third tab (index 2), kept so other code can reach that tab's icon area.
     */
    public FrameLayout messageTabIconFrame;

    public BottomNavBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The style argument is ignored: the superclass always receives 0.
     */
    public BottomNavBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        int i2 = 0;
        // Page 1 is set before any tab exists, so the refresh at the end of construction selects
        // the first tab.
        this._currentPage = 1;
        setOrientation(1);
        setGravity(17);
        setBackgroundColor(-1);
        setElevation(0.0f);
        setClipChildren(false);
        setClipToPadding(false);
        setPadding(0, 0, 0, 0);
        setMinimumHeight(AppUtils.getToolbarHeightPx(context));
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setPadding(dpToPx(5.0f), dpToPx(4.0f), dpToPx(5.0f), dpToPx(4.0f));
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        // The inner row's height equals the toolbar height, the same value used for the bar's
        // minimum height.
        addView(linearLayout, new LinearLayout.LayoutParams(-1, AppUtils.getToolbarHeightPx(getContext())));
        int i3 = 0;
        // Four labels in tab order; each position becomes the index given to ShareIconView and, in
        // the loop below, to the click listener.
        for (Object obj : CollectionsKt.listOf((Object[]) new String[]{"\u8bdd\u9898", "\u5b9e\u65f6\u8ba8\u8bba", "\u6d88\u606f", "\u6211"})) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String str = (String) obj;
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setFocusable(true);
            frameLayout.setContentDescription(str);
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setOrientation(1);
            linearLayout2.setGravity(17);
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the inner views are skipped and the
            // container's content description (the label) is read instead.
            linearLayout2.setImportantForAccessibility(2);
            FrameLayout frameLayout2 = new FrameLayout(getContext());
            ShareIconView shareIconView = new ShareIconView(getContext(), i3);
            frameLayout2.addView(shareIconView, new FrameLayout.LayoutParams(-1, -1));
            linearLayout2.addView(frameLayout2, new LinearLayout.LayoutParams(dpToPx(24.0f), dpToPx(24.0f)));
            if (i3 == 2) {
                this.messageTabIconFrame = frameLayout2;
            }
            TextView textView = new TextView(getContext());
            textView.setText(str);
            textView.setTextSize(12.0f);
            textView.setGravity(17);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine(true);
            textView.setImportantForAccessibility(2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = dpToPx(3.0f);
            linearLayout2.addView(textView, layoutParams);
            frameLayout.addView(linearLayout2, new FrameLayout.LayoutParams(-1, -2, 17));
            // Width 0 with weight 1 splits the row equally among the four tabs.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            // Every tab except the first gets a 3 dp start margin, so gaps appear only between
            // tabs.
            if (i3 != 0) {
                layoutParams2.setMarginStart(dpToPx(3.0f));
            }
            linearLayout.addView(frameLayout, layoutParams2);
            this.tabLabels.add(textView);
            this.tabIcons.add(shareIconView);
            this.tabContainers.add(frameLayout);
            i2 = 0;
            i3 = i4;
        }
        for (Object obj2 : this.tabContainers) {
            int i5 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ((FrameLayout) obj2).setOnClickListener(new ClickActionListener(i2, this));
            i2 = i5;
        }
        // Runs only after all three lists are filled, because it indexes tabLabels and tabIcons by
        // container position.
        refreshTabStates();
    }

    /**
     * Builds the bar with defaults, then moves the selection to page i.
     */
    public BottomNavBar(AppCompatActivity activity, int i) {
        this(activity, null, 0);
        setCurrentPage(i);
    }

    /**
     * For example, at density 2.75, 5 dp gives 13.75, which rounds to 14 px.
     */
    public final int dpToPx(float dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    // Pages are 1-based; the bar starts on the first one.
    public static final int INITIAL_INDEX = 1;

    /** Shows or hides the unread dot on the messages tab. */
    public final void setMessageBadge(boolean show) {
        scheduleTabUpdate(show);
    }

    /**
     * Deferred through post, so the update runs on a later pass of the view's message queue
     * instead of during the caller.
     */
    public final void scheduleTabUpdate(boolean z) {
        post(new ScrollToSelectedRunnable(z, this, 8));
    }

    public final void refreshTabStates() {
        int i = 0;
        for (FrameLayout frameLayout : this.tabContainers) {
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Pages are 1-based while tab indices are 0-based.
            boolean selected = i == this._currentPage - 1;
            int blue;
            int red;
            int green;
            // The selected tab's icon is rgb(15, 161, 188); unselected tabs use rgb(92, 104, 96)
            // for both icon and label.
            if (selected) {
                blue = 188;
                red = 15;
                green = 161;
            } else {
                blue = 96;
                red = 92;
                green = 104;
            }
            int iconColor = Color.rgb(red, green, blue);
            frameLayout.setSelected(selected);
            frameLayout.setBackgroundColor(0);
            // Only the selected label gets its own darker rgb(12, 130, 152); unselected labels
            // match the icon color.
            int labelColor = selected ? Color.rgb(12, 130, 152) : iconColor;
            this.tabLabels.get(i).setTextColor(labelColor);
            this.tabLabels.get(i).setTypeface(selected ? Typeface.create("sans-serif-medium", 0) : Typeface.DEFAULT);
            ShareIconView icon = this.tabIcons.get(i);
            icon.color = iconColor;
            icon.invalidate();
            ShareIconView icon2 = this.tabIcons.get(i);
            // checked is written only when it changes; the icon was already invalidated for the
            // color above.
            if (icon2.checked != selected) {
                icon2.checked = selected;
                icon2.invalidate();
            }
            i = i2;
        }
    }

    public final int getCurrentPage() {
        return this._currentPage;
    }

    /**
     * There is no range check: a page outside 1 to 4 leaves every tab unselected, e.g. 0 matches
     * index -1, which no tab has.
     */
    public final void setCurrentPage(int i) {
        this._currentPage = i;
        refreshTabStates();
    }

    public final Function0 getOnMessageButtonTapped() {
        return this.onMessageButtonTapped;
    }

    public final void setOnMessageButtonTapped(Function0 callback) {
        this.onMessageButtonTapped = callback;
    }

    public final Function0 getOnLanvivikTapped() {
        return this.onLanvivikTapped;
    }

    public final void setOnLanvivikTapped(Function0 callback) {
        this.onLanvivikTapped = callback;
    }

    public final Function0 getOnProfileButtonTapped() {
        return this.onProfileButtonTapped;
    }

    public final void setOnProfileButtonTapped(Function0 callback) {
        this.onProfileButtonTapped = callback;
    }

    public final Function0 getOnVerifyButtonTapped() {
        return this.onVerifyButtonTapped;
    }

    public final void setOnVerifyButtonTapped(Function0 callback) {
        this.onVerifyButtonTapped = callback;
    }
}
