package app.cysalor;

import android.content.Intent;

import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.DataSourceHelper;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The course text post's publish response (/app1/coursetajax, kind 0): on success the course post
 * list replaces the task's screens; on failure this screen stays open with a toast.
 */
public final class CoursePublishCallback implements Function1 {
    public final CourseTPublishViewcontroller controller;
    public final int kind;

    public CoursePublishCallback(CourseTPublishViewcontroller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Object value = d4.ResultShim.unbox((Result) obj);
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error == null) {
            Intent intent = new Intent(controller, CysaLorListViewController.class);
            // NEW_TASK | CLEAR_TASK, as after the other publish screens.
            intent.setFlags(268468224);
            controller.startActivity(intent);
            controller.finish();
        } else {
            AppUtils.showToast(controller, DataSourceHelper.concat("发布失败：", error.getMessage()), 700L, MessageType.INFO);
        }
        return Unit.INSTANCE;
    }
}
