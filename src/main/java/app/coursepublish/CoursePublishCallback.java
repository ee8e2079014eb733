package app.coursepublish;

import android.content.Intent;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the course publish request (coursetajax) sent from CourseTPublishViewcontroller; kind
 * 0 is the only body. Like the other publish screens, success says so and opens the course post
 * list as the only screen; failure shows the error.
 */
public final class CoursePublishCallback implements Function1 {
    private final CourseTPublishViewcontroller controller;
    private final int kind;

    public CoursePublishCallback(CourseTPublishViewcontroller controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        Object value = d4.ResultShim.unbox(result);
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        controller.runOnUiThread(() -> {
            if (error == null) {
                AppUtils.showToast(controller, "发布成功", 700L, MessageType.INFO);
                Intent intent = new Intent(controller, CysaLorListViewController.class);
                // New task plus clear task: the post list becomes the only activity in the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                controller.startActivity(intent);
            } else {
                AppUtils.showToast(controller, "发布失败：" + error.getMessage(), 700L, MessageType.INFO);
            }
        });
        return Unit.INSTANCE;
    }
}
