/*
 * Runs the course-catalogue screen against a held /app1/xuanke1 answer, whose list is the
 * catalogue and whose list2 is the student's chosen courses. The tests then type into the search
 * box, tap rows and switch tabs. Each tap is checked through the add or remove request it sends
 * and through the screen's selectedCourses and courses fields. The row helper forces a layout so
 * that a tapped row exists as a view, and tearDown releases held calls after each test.
 */
package com.lordetor.qlb.pages.Xuanke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job G1: search the course catalogue and enrol in a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseListViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Idles pending main-thread work, then measures and lays out the list at a fixed 1080×1920 so
     * its view holders are bound. The position must fit on that screen, or
     * findViewHolderForAdapterPosition returns null.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchingAndConfirmingEnrolsTheCourse() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseListViewController screen = Robolectric.buildActivity(CourseListViewController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/xuanke1"), "{\"code\":0,\"list\":["
                + "{\"vod_id\":7,\"vod_name\":\"高等数学\",\"vod_teacher\":\"王老师\",\"vod_time\":\"周一\"},"
                + "{\"vod_id\":8,\"vod_name\":\"线性代数\",\"vod_teacher\":\"李老师\",\"vod_time\":\"周二\"}],"
                + "\"list2\":[{\"course_id\":8,\"name\":\"线性代数\",\"teacher\":\"李老师\",\"arrangement\":\"周二\"}]}");

        // The search matches the teacher field too: 李老师 keeps only 线性代数, which shows 已选 because
        // course_id 8 is in list2.
        screen.searchEditText.setText("李老师");
        assertEquals(1, screen.filteredCourses.size());
        assertEquals("已选", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row(screen.recyclerView, 0)).getChildAt(0)).getChildAt(1)).getText().toString());

        // 高等数学 (vod_id 7) is not chosen, so tapping it asks for confirmation first.
        screen.searchEditText.setText("数学");
        row(screen.recyclerView, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The add call is never answered, yet selectedCourses already holds two and course 7 is
        // marked selected, so the screen updates before the server replies.
        Call add = ApiCalls.await("/app1/addmycourse1");
        assertEquals(7, ApiCalls.body(add).getInt("id"));
        assertEquals(2, screen.selectedCourses.size());
        assertTrue(screen.courses.get(0).toString().contains("isSelected=true"));
    }

    @Test
    public void aDroppedCourseLeavesTheChosenListAndLosesItsMarkInBothTabs() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseListViewController screen = Robolectric.buildActivity(CourseListViewController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/xuanke1"), "{\"code\":0,\"list\":["
                + "{\"vod_id\":8,\"vod_name\":\"线性代数\",\"vod_teacher\":\"李老师\",\"vod_time\":\"周二\"},"
                + "{\"vod_id\":9,\"vod_name\":\"大学物理\",\"vod_teacher\":\"赵老师\",\"vod_time\":\"周三\"}],"
                + "\"list2\":[{\"course_id\":8,\"name\":\"线性代数\",\"teacher\":\"李老师\",\"arrangement\":\"周二\"},"
                + "{\"course_id\":9,\"name\":\"大学物理\",\"teacher\":\"赵老师\",\"arrangement\":\"周三\"}]}");

        // Dropped from the search tab: a chosen course is unmarked at once, without a dialog.
        screen.searchEditText.setText("线性");
        // 线性代数 (id 8) is chosen, so the tap sends removemycourse1 with id 8 at once.
        row(screen.recyclerView, 0).performClick();
        assertEquals(8, ApiCalls.body(ApiCalls.await("/app1/removemycourse1")).getInt("id"));
        assertEquals(1, screen.selectedCourses.size());

        // Dropped from the drop tab: the catalogue entry loses its mark too.
        screen.tabLayout.getTabAt(1).select();
        // Tab 1 lists only chosen courses, so after 8 was dropped its first row is 大学物理 (id 9),
        // and tapping it leaves none chosen.
        row(screen.recyclerView, 0).performClick();
        assertEquals(0, screen.selectedCourses.size());
        // The row leaves the drop list at once, not at the next tab switch.
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.recyclerView.getChildCount());
        // Back on the catalogue tab, 大学物理's mark text is empty, which shows the drop reached the
        // catalogue list too.
        screen.tabLayout.getTabAt(0).select();
        screen.searchEditText.setText("物理");
        assertEquals("", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) row(screen.recyclerView, 0)).getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
