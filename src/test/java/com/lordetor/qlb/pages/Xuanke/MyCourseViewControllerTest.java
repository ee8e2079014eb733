package com.lordetor.qlb.pages.Xuanke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lordetor.qlb.ApiCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("已选课程：2", screen.courseCountLabel.getText().toString());
        assertEquals("高等数学、线性代数", screen.descriptionLabel.getText().toString());

        screen.selectCourseButton.performClick();
        assertEquals(CourseListViewController.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
