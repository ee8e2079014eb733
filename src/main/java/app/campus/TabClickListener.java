/*
 * Click listener shared by both tabs of a TopicCourseTabBar. tabIndex 0 runs the bar's
 * onTopicTapped callback and any other index runs onCourseTapped.
 */
package app.campus;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

// 话题 / 课程标签的点击分发
public final class TabClickListener implements View.OnClickListener {
    public final int tabIndex;

    public final TopicCourseTabBar tabBar;

    public TabClickListener(TopicCourseTabBar tabBar, int tabIndex) {
        this.tabIndex = tabIndex;
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function0 callback;
        switch (tabIndex) {
            case 0:
                TopicCourseTabBar topicBar = this.tabBar;
                Intrinsics.checkNotNullParameter(topicBar, "this$0");
                // The callback is read at click time, so a callback set after the listener is
                // attached still takes effect. A null callback makes the click do nothing.
                callback = topicBar.onTopicTapped;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                TopicCourseTabBar courseBar = this.tabBar;
                Intrinsics.checkNotNullParameter(courseBar, "this$0");
                callback = courseBar.onCourseTapped;
                if (callback != null) {
                    callback.invoke();
                }
                break;
        }
    }
}
