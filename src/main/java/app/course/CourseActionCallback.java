/*
 * Completion handler for the add and remove requests sent after a selection change is confirmed.
 * When the result carries an exception, it undoes the local change made before sending and posts a
 * toast runnable to the UI thread; otherwise it does nothing. Action 0 pairs with the add request,
 * and any other value with the remove request.
 */
package app.course;

import kotlin.jvm.functions.Function1;
import kotlin.Result;

import com.lordetor.qlb.pages.Xuanke.CourseListViewController;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CourseActionCallback implements Function1 {
    public final int action;
    public final Course course;
    public final CourseListViewController controller;

    public CourseActionCallback(int action, CourseListViewController courseListViewController, Course course) {
        this.action = action;
        this.course = course;
        this.controller = courseListViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        Result outcome = (Result) obj;
        switch (action) {
            case 0:
                Course course = this.course;
                Intrinsics.checkNotNullParameter(course, "$course");
                CourseListViewController courseListViewController = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController, "this$0");
                // Removing from the list works even though isSelected was just cleared, because
                // equals checks identity first and the dialog added this same instance.
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(outcome)) != null) {
                    course.isSelected = false;
                    courseListViewController.selectedCourses.remove(course);
                    // Runnable action 0 refilters with the current search text, so the cleared
                    // flag shows, and then shows the selection-failed toast.
                    courseListViewController.runOnUiThread(new CourseListToastRunnable(courseListViewController, 0));
                }
                return Unit.INSTANCE;
            default:
                Course course2 = this.course;
                Intrinsics.checkNotNullParameter(course2, "$course");
                CourseListViewController courseListViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController2, "this$0");
                if (d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(outcome)) != null) {
                    // Adds the course object itself back; runnable action 1 refilters and shows
                    // the drop-failed toast.
                    course2.isSelected = true;
                    courseListViewController2.selectedCourses.add(course2);
                    courseListViewController2.runOnUiThread(new CourseListToastRunnable(courseListViewController2, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
