package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import java.util.ArrayList;
import java.util.HashMap;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job G5: edit a text course post opened with its editData, resubmit it and go to its detail. */
@RunWith(RobolectricTestRunner.class)
public class CysaLorTEditViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void resubmitsThePostForItsCourse() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        HashMap<String, Object> course = new HashMap<>();
        course.put("id", "31");
        course.put("name", "高等数学");
        ArrayList<Object> myCourses = new ArrayList<>();
        myCourses.add(course);
        HashMap<String, Object> editData = new HashMap<>();
        editData.put("postId", "44");
        editData.put("title", "原来的标题");
        editData.put("oldcontent", "{\"segments\":[{\"text\":\"原来的正文\"}]}");
        editData.put("courseid", 31);
        editData.put("coursename", "高等数学");
        editData.put("mycourses", myCourses);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CysaLorTEditViewController.class).putExtra("editData", editData);
        CysaLorTEditViewController screen = Robolectric.buildActivity(CysaLorTEditViewController.class, intent).setup().get();
        assertEquals("原来的正文", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("改过的标题");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editcoursepost");
        JSONObject body = ApiCalls.body(call);
        assertEquals("44", body.getString("id"));
        assertEquals(31, body.getInt("course_id"));
        assertEquals("改过的标题", body.getString("title"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailTViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("44", next.getStringExtra("postId"));
        assertTrue(screen.isFinishing());
    }
}
