/*
 * Shows the school's campus activities on a screen built entirely in code. The layout has a header
 * row with back and refresh buttons around a bold title, above a scrolling vertical container that
 * holds the content. Every onResume calls loadActivities, which requires a logged-in user id. With
 * one, it shows an "updating" message and asks CampusActivityStore to refresh, passing a
 * SwitchTask that carries this screen, the new load number and the uid. Without one, it shows a
 * login prompt instead. contentLayout is only created in onCreate; showMessage throws if it runs
 * before that.
 */
package com.lordetor.qlb.pages.User;

import app.text.match.StringUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.lanvivik.SwitchTask;

import app.ui3.CampusActivityClickListener;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.CampusActivityStore;

public final class CampusActivitiesViewController extends AppCompatActivity {
    /** Constant reads left in callers of this screen; always 0. */
    public static final int ENTRY_CODE = 0;
    public static final int initialValue = 0;
    public static final int DEFAULT_INT = 0;
    public LinearLayout contentLayout;
    /**
     * Incremented on each loadActivities call; the new value is handed to SwitchTask together with
     * the uid.
     */
    public int loadCounter;
    /**
     * Refreshed from AppUtils on every load, so it may be null or blank when no one is logged in.
     */
    public String userId;

    // Bit 2 of the mask selects the default text size
    public static TextView createDefaultTextView(CampusActivitiesViewController controller, String str, float size, int mask) {
        // showMessage passes mask 6, and 6 & 2 is 2, so the 0.0f it sends is ignored and the text
        // is 15sp. A mask without bit 2 keeps the given size.
        return controller.createTextView(str, (mask & 2) != 0 ? 15.0f : size, false);
    }

    public static final void addWithBottomMargin(LinearLayout linearLayout, CampusActivitiesViewController campusActivitiesViewController, TextView textView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // A 12dp gap separates stacked text views.
        layoutParams.bottomMargin = campusActivitiesViewController.dpToPx(12);
        linearLayout.addView(textView, layoutParams);
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5px rather than 4px.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final TextView createTextView(String str, float size, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(size);
        textView.setTextColor(Color.rgb(37, 48, 45));
        if (bold) {
            // Style 1 is Typeface.BOLD, applied on top of the view's current typeface.
            textView.setTypeface(textView.getTypeface(), 1);
        }
        // Adds 3dp of extra spacing between lines, with the line-height multiplier left at 1.0.
        textView.setLineSpacing(dpToPx(3), 1.0f);
        return textView;
    }

    public final void loadActivities() {
        final int i = this.loadCounter + 1;
        this.loadCounter = i;
        String uid = AppUtils.getUserId(this);
        this.userId = uid;
        // A null or blank uid skips the network refresh entirely and leaves only the login prompt
        // ("please log in to view this school's activities").
        if (uid != null && !StringUtils.isBlank(uid)) {
            // The placeholder ("updating activities…") replaces whatever the list showed before
            // the refresh callback arrives.
            showMessage("正在更新活动…");
            CampusActivityStore.refresh(this, true, new SwitchTask(this, i, uid, 2));
            return;
        }
        showMessage("请登录后查看本校活动");
    }

    public final void showMessage(String str) {
        // Both null checks end in Intrinsics throwing for the "content" property, which happens if
        // this runs before onCreate has built the layout.
        LinearLayout linearLayout = this.contentLayout;
        if (linearLayout != null) {
            // Old content is cleared first, so each message fully replaces the list rather than
            // being appended.
            linearLayout.removeAllViews();
            LinearLayout linearLayout2 = this.contentLayout;
            if (linearLayout2 != null) {
                linearLayout2.addView(createDefaultTextView(this, str, 0.0f, 6));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar is hidden because the screen draws its own header row below.
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.hide();
        }
        LinearLayout linearLayout = new LinearLayout(this);
        // Orientation 1 is vertical (the root column); the header row at 198 uses 0, horizontal.
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(Color.rgb(245, 246, 247));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        Button button = new Button(this);
        button.setText("返回");
        // The same listener class serves both header buttons, told apart by its second argument: 0
        // for back ("返回") and 1 for refresh ("刷新").
        button.setOnClickListener(new CampusActivityClickListener(this, 0));
        linearLayout2.addView(button);
        TextView textView = createTextView("本校活动", 20.0f, true);
        // Width 0 with weight 1 lets the title take all the space between the two buttons; gravity
        // 16 centers it vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.gravity = 16;
        linearLayout2.addView(textView, layoutParams);
        Button button2 = new Button(this);
        button2.setText("刷新");
        button2.setOnClickListener(new CampusActivityClickListener(this, 1));
        linearLayout2.addView(button2);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(1);
        linearLayout3.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(24));
        this.contentLayout = linearLayout3;
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout4 = this.contentLayout;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        scrollView.addView(linearLayout4);
        // Height 0 with weight 1 gives the scroll view all the height left below the header row.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(linearLayout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume, including the first after onCreate, keeps the list in line
        // with the current login.
        loadActivities();
    }
}
