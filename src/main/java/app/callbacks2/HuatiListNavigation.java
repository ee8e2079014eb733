/*
 * Click handler for the topic list screen whose mode picks one action. It can open the course
 * screen without a transition animation, open one of two publish screens and then hide the publish
 * modal, only hide the modal, or switch to one of three tabs through Navigator. Every branch
 * returns Unit, and the branches that touch the modal throw if publishModal was never set.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import app.campus.Navigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller;
import com.lordetor.qlb.pages.Huati.HuatiListViewController;
import com.lordetor.qlb.pages.Xuanke.MyCourseViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

public final class HuatiListNavigation implements Function0 {
    /**
     * 0 opens the course screen, 1 and 2 open the publish screens, 3 closes the modal, and 4 and 5
     * open tabs; any other value opens the profile tab.
     */
    public final int mode;
    public final HuatiListViewController controller;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HuatiListViewController huatiListViewController = this.controller;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                Intent intent = new Intent(huatiListViewController, MyCourseViewController.class);
                intent.addFlags(65536);
                huatiListViewController.startActivity(intent);
                // Passing 0 for both the enter and exit animations makes the new screen appear
                // without a transition.
                huatiListViewController.overridePendingTransition(0, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                Intent intent2 = new Intent(huatiListViewController, DongtaippublishViewController.class);
                // setFlags replaces any flags already on the intent, whereas the course branch
                // uses addFlags.
                intent2.setFlags(335544320);
                huatiListViewController.startActivity(intent2);
                // The modal is hidden only after startActivity returns. If publishModal is unset,
                // the new screen has already been launched when the exception is thrown.
                View view = huatiListViewController.publishModal;
                if (view != null) {
                    // 8 is View.GONE, so the modal also stops taking layout space.
                    view.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                new DongtaiTPublishViewcontroller();
                huatiListViewController.startActivity(new Intent(huatiListViewController, DongtaiTPublishViewcontroller.class));
                View view2 = huatiListViewController.publishModal;
                if (view2 != null) {
                    view2.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                View view3 = huatiListViewController.publishModal;
                if (view3 != null) {
                    view3.setVisibility(8);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("publishModal");
                throw null;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                Navigator.openBcpTab(huatiListViewController, "huati-list");
                return Unit.INSTANCE;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                Navigator.openMessageTab(huatiListViewController, "huati-list");
                return Unit.INSTANCE;
            }
            // default catches mode 6 and any unexpected value, so an out-of-range mode opens the
            // profile tab rather than failing.
            default: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                Navigator.openProfileTab(huatiListViewController, "huati-list");
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The mode is fixed at construction, so one instance always performs the same action.
     */
    public HuatiListNavigation(HuatiListViewController huatiListViewController, int i) {
        this.mode = i;
        this.controller = huatiListViewController;
    }
}
