/*
 * Positive-button handler for the course confirmation dialogs. Action 0 marks the course selected,
 * refreshes the filtered list and sends the add request. Any other action clears the selection
 * locally, refreshes the view and sends the remove request. The local state changes before the
 * request is sent, and a CourseActionCallback with the matching action undoes it if the request
 * fails.
 */
package app.course;

import android.content.DialogInterface;
import android.widget.EditText;

import app.campus.ApiClient;
import app.util.HashUtils;

import com.lordetor.qlb.pages.Xuanke.CourseListViewController;

import kotlin.jvm.internal.Intrinsics;

public final class CourseDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CourseListViewController controller;
    public final Course course;

    public CourseDialogClickListener(int action, CourseListViewController courseListViewController, Course course) {
        this.action = action;
        this.controller = courseListViewController;
        this.course = course;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Course course = this.course;
                CourseListViewController courseListViewController = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController, "this$0");
                Intrinsics.checkNotNullParameter(course, "$course");
                // The course is marked and listed before searchEditText is checked, so an
                // uninitialized field throws with the selection already recorded locally and no
                // request sent.
                course.isSelected = true;
                courseListViewController.selectedCourses.add(course);
                EditText editText = courseListViewController.searchEditText;
                if (editText != null) {
                    courseListViewController.filterCourses(editText.getText().toString());
                    // The request carries only the course id under the key "id", and its result
                    // goes to CourseActionCallback action 0.
                    ApiClient.requestDefaults("https://campus.example/app1/addmycourse1", HashUtils.singletonMap("id", course.schoolCourseId), null, courseListViewController, null, new CourseActionCallback(0, courseListViewController, course), 20);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                throw null;
            default:
                Course course2 = this.course;
                CourseListViewController courseListViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(courseListViewController2, "this$0");
                Intrinsics.checkNotNullParameter(course2, "$course");
                course2.isSelected = false;
                // The catalogue and the chosen list hold separate Course objects for one course,
                // so it is matched by id in both.
                courseListViewController2.selectedCourses.removeIf(c -> ((Course) c).schoolCourseId == course2.schoolCourseId);
                for (Object c : courseListViewController2.courses) if (((Course) c).schoolCourseId == course2.schoolCourseId) ((Course) c).isSelected = false;
                // In drop mode the visible list is edited in place and the adapter redrawn,
                // instead of refiltering; in other modes filterCourses rebuilds the list from the
                // current search text.
                if (courseListViewController2.mode == CourseListMode.DROP_COURSE) {
                    // remove matches by equals, which still succeeds for this same instance
                    // through identity even though isSelected has just been cleared.
                    courseListViewController2.filteredCourses.remove(course2);
                    courseListViewController2.recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    EditText editText2 = courseListViewController2.searchEditText;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchEditText");
                        throw null;
                    }
                    courseListViewController2.filterCourses(editText2.getText().toString());
                }
                // Sent only after the local update; CourseActionCallback action 1 re-adds the
                // course if the request fails.
                ApiClient.requestDefaults("https://campus.example/app1/removemycourse1", HashUtils.singletonMap("id", course2.schoolCourseId), null, courseListViewController2, null, new CourseActionCallback(1, courseListViewController2, course2), 20);
                return;
        }
    }
}
