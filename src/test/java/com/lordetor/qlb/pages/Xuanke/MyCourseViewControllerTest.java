/*
 * Checks the my-course home screen. The /app1/xuanketest answer fills the count and description
 * labels, and the select button starts CourseListViewController. A layout check pins the course
 * part's spacer to the tab bar's bottom edge.
 */
package com.lordetor.qlb.pages.Xuanke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import com.lordetor.qlb.ApiCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job G2: my-course home shows the chosen courses and leads to the course catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void showsMyCoursesAndOpensTheCatalogue() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        MyCourseViewController screen = Robolectric.buildActivity(MyCourseViewController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/xuanketest"), "{\"code\":0,\"coursenum\":2,\"allcourses\":\"高等数学、线性代数\"}");
        // coursenum 2 is shown after the 已选课程： prefix, and allcourses is shown as given.
        assertEquals("已选课程：2", screen.courseCountLabel.getText().toString());
        assertEquals("高等数学、线性代数", screen.descriptionLabel.getText().toString());

        screen.selectCourseButton.performClick();
        assertEquals(CourseListViewController.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCoursePartStartsBelowTheTopTabBar() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        MyCourseViewController screen = Robolectric.buildActivity(MyCourseViewController.class).setup().get();
        // Idling lets the pending layout pass run, so getBottom reports a real position rather
        // than 0.
        ShadowLooper.idleMainLooper();
        int tabBarBottom = screen.topTabBar.getBottom();
        assertTrue("tab bar bottom " + tabBarBottom, tabBarBottom > 0);
        // the blue spacer, added just before the 选/退课 button, hangs from the tab bar
        ViewGroup root = (ViewGroup) screen.selectCourseButton.getParent();
        // The spacer is the sibling just before selectCourseButton in its parent, and its top must
        // equal the tab bar's bottom, leaving no gap or overlap.
        assertEquals(tabBarBottom, root.getChildAt(root.indexOfChild(screen.selectCourseButton) - 1).getTop());
    }
}
