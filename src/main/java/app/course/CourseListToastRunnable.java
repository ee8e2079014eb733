/*
 * UI-thread work that the course callbacks post through runOnUiThread, chosen by an action code.
 * Codes 0 and 1 refilter with the current search text and then report a failed selection or drop.
 * Code 2 refilters with an empty query after a load, 3 reports a parse error, and any other value
 * reports a failed load. Every toast uses INFO and the same 700 duration argument.
 */
package app.course;

import android.widget.EditText;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Xuanke.CourseListViewController;

import kotlin.jvm.internal.Intrinsics;

public final class CourseListToastRunnable implements Runnable {
    public final int action;
    public final CourseListViewController controller;

    /**
     * Takes the controller first and the action second, the reverse of the order used by
     * CourseActionCallback and CourseDialogClickListener.
     */
    public CourseListToastRunnable(CourseListViewController courseListViewController, int i) {
        this.action = i;
        this.controller = courseListViewController;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        switch (action) {
            case 0:
                CourseListViewController courseListViewController = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController, "this$0");
                EditText editText = courseListViewController.searchEditText;
                if (editText != null) {
                    // Refiltering comes before the toast so the reverted flag is already visible;
                    // if searchEditText is uninitialized the method throws and no toast appears.
                    courseListViewController.filterCourses(editText.getText().toString());
                    AppUtils.showToast(courseListViewController, "选课失败", 700L, messageType);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                throw null;
            case 1:
                CourseListViewController courseListViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController2, "this$0");
                EditText editText2 = courseListViewController2.searchEditText;
                if (editText2 != null) {
                    courseListViewController2.filterCourses(editText2.getText().toString());
                    AppUtils.showToast(courseListViewController2, "退课失败", 700L, messageType);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                throw null;
            case 2:
                CourseListViewController courseListViewController3 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController3, "this$0");
                // An empty query is passed instead of the search box text, so after a load
                // filterCourses runs with no filter text.
                courseListViewController3.filterCourses("");
                return;
            case 3:
                CourseListViewController courseListViewController4 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController4, "this$0");
                AppUtils.showToast(courseListViewController4, "课程解析错误", 700L, messageType);
                return;
            default:
                CourseListViewController courseListViewController5 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController5, "this$0");
                AppUtils.showToast(courseListViewController5, "加载课程失败", 700L, messageType);
                return;
        }
    }
}
