/*
 * Zero-argument callback for the course publishing screen that chooses its action by kind. Kind 0
 * starts image picking through pickImages, and every other kind closes the screen with finish.
 * Both return Unit.INSTANCE, because a Kotlin Function0 must return a value even when there is
 * nothing to return.
 */
package app.cysalor;

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

public final class CourseActionCallback implements Function0 {
    public final int kind;
    public final CourseppublishViewController controller;

    public CourseActionCallback(CourseppublishViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        CourseppublishViewController controller = this.controller;
        switch (kind) {
            case 0:
                int requestCode = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.pickImages();
                return Unit.INSTANCE;
            default:
                int requestCode2 = CourseppublishViewController.REQUEST_CODE_DEFAULT;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return Unit.INSTANCE;
        }
    }
}
