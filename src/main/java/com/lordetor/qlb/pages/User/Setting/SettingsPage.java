/*
 * Static helpers that build the views of the small settings screens. column makes the page and
 * titleBar adds a bar to it, returning the bar so a screen can append its own action. text makes a
 * styled label. Every size in pixels goes through dp, so the layout scales with screen density.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The plain page frame of the small settings screens: a column with a title bar. */
final class SettingsPage {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SettingsPage() {
    }

    static LinearLayout column(Activity activity) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setFitsSystemWindows(true);
        // 16dp padding on the sides and bottom, and 8dp on top.
        int pad = dp(activity, 16);
        page.setPadding(pad, dp(activity, 8), pad, pad);
        return page;
    }

    /** Back on the left (runs back), the title in the middle; returns the bar for a right-hand action. */
    static LinearLayout titleBar(Activity activity, LinearLayout page, String title, kotlin.jvm.functions.Function0 back) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(0, 0, 0, dp(activity, 12));
        TextView backView = text(activity, "‹ 返回", 16, Color.rgb(0, 122, 255));
        backView.setOnClickListener(v -> back.invoke());
        bar.addView(backView);
        TextView titleView = text(activity, title, 18, Color.rgb(26, 26, 26));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 makes the title take the space between the back label and any
        // later action, and centres it there.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        page.addView(bar);
        return bar;
    }

    static TextView text(Activity activity, String value, int size, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        // The int is taken as sp by TextView.setTextSize, so text follows the user's font scale.
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(0, dp(activity, 8), 0, dp(activity, 8));
        return view;
    }

    static int dp(Activity activity, int value) {
        // Truncates toward zero. At density 2.75, 16 gives 44 and 15 gives 41 (from 41.25).
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
