package app.course;

import android.content.Intent;
import android.view.View;

import com.lordetor.qlb.pages.Xuanke.CourseListViewController;
import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;

/**
 * The select/drop button (0) and the course box (1) of the course home both open the course list,
 * where courses are chosen and dropped.
 */
public final class SelectCourseClickListener implements View.OnClickListener {
    public final MyCourseViewController controller;
    public final int id;

    public SelectCourseClickListener(MyCourseViewController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        controller.startActivity(new Intent(controller, CourseListViewController.class));
    }
}
