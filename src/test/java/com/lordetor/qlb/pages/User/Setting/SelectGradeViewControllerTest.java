/*
 * Robolectric test that opens the grade picker with a two-digit current grade, picks another year,
 * and taps save. It then checks the held changeuserinfo request and the screen's state after a
 * code 0 answer.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job H11: the grade picker starts at the current grade and saves the chosen year as two digits. */
@RunWith(RobolectricTestRunner.class)
public class SelectGradeViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void theChosenYearIsSavedAsItsLastTwoDigits() throws Exception {
        ApiCalls.signIn("101", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGradeViewController.class).putExtra("currentGrade", "19");
        SelectGradeViewController activity = Robolectric.buildActivity(SelectGradeViewController.class, intent).setup().get();
        // Grade 19 must preselect 2019. The picker's value is an index into yearOptions, which is
        // also how 2022 is chosen next.
        assertEquals("2019", activity.yearOptions.get(activity.gradePicker.getValue()));
        activity.gradePicker.setValue(activity.yearOptions.indexOf("2022"));
        // The top bar is rootLayout's first child, and its last child is tapped as the save
        // control. 2022 is sent as 22, and after code 0 currentGrade holds the four-digit 2022.
        ViewGroup topBar = (ViewGroup) activity.rootLayout.getChildAt(0);
        topBar.getChildAt(topBar.getChildCount() - 1).performClick();
        Call call = ApiCalls.await("/app1/changeuserinfo");
        assertEquals("22", ApiCalls.body(call).getString("user_grade"));
        ApiCalls.answer(call, "{\"code\":0}");
        assertEquals("2022", activity.currentGrade);
        assertTrue(activity.isFinishing());
    }
}
