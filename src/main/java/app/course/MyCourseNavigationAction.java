/*
 * Navigation actions for the my-courses screen, run as parameterless callbacks and chosen by
 * action. Action 0 opens HuatiListViewController, and 1 and 2 open the two publish screens and
 * then change the publish modal's visibility. Action 3 only changes that visibility, while 4, 5
 * and any other value open the bcp, message and profile tabs through Navigator, passing
 * "my-course". Each branch returns Unit.INSTANCE.
 */
package app.course;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import app.campus.Navigator;

import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.Huati.HuatiListViewController;
import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MyCourseNavigationAction implements Function0 {
    public final int action;
    public final MyCourseViewController controller;

    public MyCourseNavigationAction(MyCourseViewController myCourseViewController, int i) {
        this.action = i;
        this.controller = myCourseViewController;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 5 select a branch; any value outside them opens the profile tab.
        switch (this.action) {
            case 0:
                MyCourseViewController myCourseViewController = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController, "this$0");
                Intent intent = new Intent(myCourseViewController, (Class<?>) HuatiListViewController.class);
                // The flag is added rather than set, so flags already on the intent are kept;
                // overridePendingTransition(0, 0) right after startActivity passes no enter or
                // exit animation resources.
                intent.addFlags(65536);
                myCourseViewController.startActivity(intent);
                myCourseViewController.overridePendingTransition(0, 0);
                return Unit.INSTANCE;
            case 1:
                MyCourseViewController myCourseViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController2, "this$0");
                Intent intent2 = new Intent(myCourseViewController2, (Class<?>) DongtaippublishViewController.class);
                // Here setFlags replaces every flag on the intent with this combined value, unlike
                // addFlags in action 0.
                intent2.setFlags(335544320);
                myCourseViewController2.startActivity(intent2);
                // The activity is started before the modal is checked, so an uninitialized
                // publishModal throws after navigation has already begun.
                View view = myCourseViewController2.publishModal;
                if (view != null) {
                    view.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            case 2:
                MyCourseViewController myCourseViewController3 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController3, "this$0");
                new DongtaiTPublishViewcontroller();
                // This branch sets no intent flags and no transition override, unlike actions 0
                // and 1.
                myCourseViewController3.startActivity(new Intent(myCourseViewController3, (Class<?>) DongtaiTPublishViewcontroller.class));
                View view2 = myCourseViewController3.publishModal;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            case 3:
                MyCourseViewController myCourseViewController4 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController4, "this$0");
                // Only touches the modal, with the same visibility value as actions 1 and 2; an
                // uninitialized publishModal throws.
                View view3 = myCourseViewController4.publishModal;
                if (view3 != null) {
                    view3.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            case 4:
                MyCourseViewController myCourseViewController5 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController5, "this$0");
                // Each Navigator call here passes the controller and the same "my-course" string.
                Navigator.openBcpTab(myCourseViewController5, "my-course");
                return Unit.INSTANCE;
            case 5:
                MyCourseViewController myCourseViewController6 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController6, "this$0");
                Navigator.openMessageTab(myCourseViewController6, "my-course");
                return Unit.INSTANCE;
            default:
                MyCourseViewController myCourseViewController7 = this.controller;
                Intrinsics.checkNotNullParameter(myCourseViewController7, "this$0");
                Navigator.openProfileTab(myCourseViewController7, "my-course");
                return Unit.INSTANCE;
        }
    }
}
