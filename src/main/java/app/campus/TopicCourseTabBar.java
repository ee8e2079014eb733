/*
 * Builds a horizontal bar with two centered, clickable text tabs, topic then course, sized from
 * the screen width. It highlights one tab based on the index given at construction. Taps go
 * through TabClickListener to the onTopicTapped and onCourseTapped callbacks, which callers set
 * through the setters after construction. getTopTabBarTopConstant maps the system status bar
 * height to one of five offsets.
 */
package app.campus;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class TopicCourseTabBar extends LinearLayout {
    public kotlin.jvm.functions.Function0 onCourseTapped;

    public kotlin.jvm.functions.Function0 onTopicTapped;

    public TopicCourseTabBar(AppCompatActivity activity, int currentIndex) {
        super(activity, null, 0);
        TextView topicTv = new TextView(activity);
        topicTv.setText("话题");
        // designToPx gives pixels; dividing by scaledDensity turns them into sp, the unit that
        // setTextSize(float) expects.
        topicTv.setTextSize(ShareUtils.designToPx(activity, 36f) / topicTv.getResources().getDisplayMetrics().scaledDensity);
        topicTv.setTextColor(-7829368);
        topicTv.setGravity(17);
        topicTv.setClickable(true);
        topicTv.setFocusable(true);
        topicTv.setTypeface(Typeface.DEFAULT);
        TextView courseTv = new TextView(activity);
        courseTv.setText("课程");
        courseTv.setTextSize(ShareUtils.designToPx(activity, 36f) / courseTv.getResources().getDisplayMetrics().scaledDensity);
        courseTv.setTextColor(-7829368);
        courseTv.setGravity(17);
        courseTv.setClickable(true);
        courseTv.setFocusable(true);
        courseTv.setTypeface(Typeface.DEFAULT);
        // Orientation 0 is horizontal, and gravity 17 centers the tabs.
        this.setOrientation(0);
        this.setBackgroundColor(-1);
        this.setGravity(17);
        this.setElevation(8f);
        int vertPad = (int) ShareUtils.designToPx(activity, 20f);
        this.setPadding(0, vertPad, 0, vertPad);
        // Width -1 is MATCH_PARENT; the height is 100 design units.
        this.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(activity, 100f)));
        int tabW = (int) ShareUtils.designToPx(activity, 160f);
        int tabH = (int) ShareUtils.designToPx(activity, 80f);
        // sidePad is half of the width left over after the two tabs. On a 1080 px screen with 300
        // px tabs, 240 px goes before the topic tab and 240 px after the course tab, so the pair
        // sits in the middle.
        int sidePad = (activity.getResources().getDisplayMetrics().widthPixels - tabW * 2) / 2;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(tabW, tabH);
        params1.setMarginStart(sidePad);
        params1.gravity = 17;
        this.addView(topicTv, params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(tabW, tabH);
        params2.setMarginEnd(sidePad);
        params2.gravity = 17;
        this.addView(courseTv, params2);
        // Here index 0 selects topic and 1 selects course, as TabClickListener reads them.
        topicTv.setOnClickListener(new TabClickListener(this, 0));
        courseTv.setOnClickListener(new TabClickListener(this, 1));
        int activeColor = Color.rgb(102, 102, 102);
        float selectedSize = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // Converts 36 units of a 750-wide design to sp. On a 1080 px screen with scaledDensity 3,
        // this is 36*1080/750/3 = 17.28 sp.
        float selectedSp = 36f * selectedSize / 750f / this.getResources().getDisplayMetrics().scaledDensity;
        float normalSize = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // Uses the same formula as selectedSp, so a selected tab differs only in color and bold
        // typeface.
        float normalSp = 36f * normalSize / 750f / this.getResources().getDisplayMetrics().scaledDensity;
        // currentIndex 1 highlights topic and 2 highlights course, unlike the 0 and 1 used by the
        // click listeners. Any other value leaves both tabs plain.
        switch (currentIndex) {
            case 1:
                topicTv.setTextColor(activeColor);
                topicTv.setTypeface(Typeface.DEFAULT_BOLD);
                topicTv.setTextSize(selectedSp);
                courseTv.setTextColor(-7829368);
                courseTv.setTypeface(Typeface.DEFAULT);
                courseTv.setTextSize(normalSp);
                break;
            case 2:
                courseTv.setTextColor(activeColor);
                courseTv.setTypeface(Typeface.DEFAULT_BOLD);
                courseTv.setTextSize(selectedSp);
                topicTv.setTextColor(-7829368);
                topicTv.setTypeface(Typeface.DEFAULT);
                topicTv.setTextSize(normalSp);
                break;
            default:
                topicTv.setTextColor(-7829368);
                topicTv.setTypeface(Typeface.DEFAULT);
                topicTv.setTextSize(normalSp);
                courseTv.setTextColor(-7829368);
                courseTv.setTypeface(Typeface.DEFAULT);
                courseTv.setTextSize(normalSp);
                break;
        }
    }

    public final kotlin.jvm.functions.Function0 getOnCourseTapped() {
        return this.onCourseTapped;
    }

    public final kotlin.jvm.functions.Function0 getOnTopicTapped() {
        return this.onTopicTapped;
    }

    public final int getTopTabBarTopConstant() {
        // Looks up the platform status_bar_height dimension by name and returns the first band the
        // height falls below. Thresholds of 21, 45, 49 and 55 design units map to 40, 70, 80 and
        // 90; taller bars get 100. All values are converted to pixels and truncated to int.
        int statusBarHeightId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = this.getResources().getDimensionPixelSize(statusBarHeightId);
        float topConstant;
        if (statusBarHeight < (int) ShareUtils.designToPx(this.getContext(), 21f)) {
            topConstant = ShareUtils.designToPx(this.getContext(), 40f);
        } else if (statusBarHeight < (int) ShareUtils.designToPx(this.getContext(), 45f)) {
            topConstant = ShareUtils.designToPx(this.getContext(), 70f);
        } else if (statusBarHeight < (int) ShareUtils.designToPx(this.getContext(), 49f)) {
            topConstant = ShareUtils.designToPx(this.getContext(), 80f);
        } else if (statusBarHeight < (int) ShareUtils.designToPx(this.getContext(), 55f)) {
            topConstant = ShareUtils.designToPx(this.getContext(), 90f);
        } else {
            topConstant = ShareUtils.designToPx(this.getContext(), 100f);
        }
        return (int) topConstant;
    }

    public final void setOnCourseTapped(kotlin.jvm.functions.Function0 supplier) {
        this.onCourseTapped = supplier;
    }

    public final void setOnTopicTapped(kotlin.jvm.functions.Function0 supplier) {
        this.onTopicTapped = supplier;
    }
}
