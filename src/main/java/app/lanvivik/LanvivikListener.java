/*
 * Routes a splash-screen exit, an activity result and two untyped listener callbacks into calls on
 * one LanvivikViewController. Each callback unboxes the Object arguments its interface delivers
 * and reorders them to match the controller method. It holds nothing beyond the controller and
 * mode given at construction.
 */
package app.lanvivik;

import androidx.activity.result.ActivityResult;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import android.view.ViewGroup;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener type serves several callback interfaces for LanvivikViewController. The mode only
 * matters in c(); the other callbacks ignore it.
 */
public final class LanvivikListener implements r4.q_2, r4.r_2, SplashScreen.OnExitAnimationListener, androidx.activity.result.b_2 {

    public final int mode;

    /**
     * Every callback checks that this is non-null and fails fast otherwise, so a listener must
     * always be built with a controller.
     */
    public final LanvivikViewController controller;

    public LanvivikListener(int mode, LanvivikViewController lanvivikViewController) {
        this.mode = mode;
        this.controller = lanvivikViewController;
    }

    @Override
    public void onSplashScreenExit(SplashScreenViewProvider splashView) {
        int tintColor = LanvivikViewController.iconTintColor;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(splashView, "splashView");
        // The splash view is removed first, and the follow-up task is posted to the main handler
        // rather than run inline, so it runs on a later turn of the main loop.
        splashView.remove();
        controller.mainHandler.post(new LanvivikTask2(controller, 6, (byte) 0));
    }

    @Override
    public void b(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int tintColor = LanvivikViewController.iconTintColor;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves the cover backgrounds
        // unchanged.
        if (result.getResultCode() == -1) {
            controller.loadCoverBackgrounds();
        }
    }

    @Override
    public void c(Object obj, Object obj2, Object obj3) {
        LanvivikViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                LanvivikItem reply = (LanvivikItem) obj;
                ViewGroup overlayHost = (ViewGroup) obj2;
                kotlin.jvm.functions.Function0 onSent = (kotlin.jvm.functions.Function0) obj3;
                int tintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(reply, "reply");
                Intrinsics.checkNotNullParameter(overlayHost, "overlayHost");
                controller.openCommentInput(reply, overlayHost, onSent);
                return;
            case 2:
                // The unboxing casts throw on a null or non-Integer argument. The message id moves
                // from second to last, so (3, "m1", 1) becomes setTopicFlag(3, 1, "m1").
                int intValue = (Integer) obj;
                String messageId = (String) obj2;
                int intValue2 = (Integer) obj3;
                int tintColor2 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                controller.setTopicFlag(intValue, intValue2, messageId);
                return;
            default:
                int intValue3 = (Integer) obj;
                String messageId2 = (String) obj2;
                int intValue4 = (Integer) obj3;
                int tintColor3 = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(messageId2, "messageId");
                controller.setItemFlag(intValue3, intValue4, messageId2);
                return;
        }
    }

    @Override
    public void d(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue = (Integer) obj;
        String messageId = (String) obj2;
        int intValue2 = (Integer) obj3;
        int intValue3 = (Integer) obj4;
        int tintColor = LanvivikViewController.iconTintColor;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // The message id, delivered second, is passed first, followed by the three integers in
        // their delivered order.
        controller.updateMessage(messageId, intValue, intValue2, intValue3);
    }
}
