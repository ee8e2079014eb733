/*
 * Shows the load-failure state on the my-courses screen: it writes failure text into the count and
 * description labels and then shows a toast asking the user to retry. Both action branches run
 * identical steps, so the result does not depend on the action value.
 */
package app.course;

import android.widget.TextView;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;

import kotlin.jvm.internal.Intrinsics;

public final class MyCourseErrorRunnable implements Runnable {
    public final int action;
    public final MyCourseViewController controller;

    /**
     * Controller first and action second, the same constructor order as CourseListToastRunnable.
     */
    public MyCourseErrorRunnable(MyCourseViewController myCourseViewController, int i) {
        this.action = i;
        this.controller = myCourseViewController;
    }

    @Override
    public final void run() {
        // INFO type with the 700 duration argument, matching the course-list toasts.
        MessageType messageType = MessageType.INFO;
        switch (action) {
            case 0:
                MyCourseViewController myCourseViewController = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController, "this$0");
                TextView textView = myCourseViewController.courseCountLabel;
                // Both labels must be initialized. The count label is set before the list label is
                // checked, so a missing description label throws after the count text has already
                // changed.
                if (textView != null) {
                    // The count label shows a load-failed text in place of a count, and the
                    // description label gets a hint to check the network connection.
                    textView.setText("加载失败");
                    TextView textView2 = myCourseViewController.descriptionLabel;
                    if (textView2 != null) {
                        textView2.setText("无法获取课程信息，请检查网络连接");
                        // The toast comes last, so it appears only after both labels have been
                        // updated.
                        AppUtils.showToast(myCourseViewController, "加载课程失败，请稍后重试", 700L, messageType);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("courseCountLabel");
                throw null;
            // Any action other than 0 lands here and repeats the same label and toast steps.
            default:
                MyCourseViewController myCourseViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController2, "this$0");
                TextView textView3 = myCourseViewController2.courseCountLabel;
                if (textView3 != null) {
                    textView3.setText("加载失败");
                    TextView textView4 = myCourseViewController2.descriptionLabel;
                    if (textView4 != null) {
                        textView4.setText("无法获取课程信息，请检查网络连接");
                        AppUtils.showToast(myCourseViewController2, "加载课程失败，请稍后重试", 700L, messageType);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("descriptionLabel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("courseCountLabel");
                throw null;
        }
    }
}
