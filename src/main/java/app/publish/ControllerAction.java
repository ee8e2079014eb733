/*
 * Wraps one of two controller actions as a no-argument Kotlin function. The mode chosen at
 * construction decides which action runs each time invoke is called.
 */
package app.publish;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
/**
 * Function0 bound to the controller. Mode 0 opens the image picker; any other mode finishes the
 * controller. Both return Unit.
 */
public final /* synthetic */ class ControllerAction
implements Function0 {
    /**
     * 0 selects pickImages and every other value selects finish. The value is fixed at
     * construction, so one instance always performs the same action.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ DongtaippublishViewController controller;

    public /* synthetic */ ControllerAction(DongtaippublishViewController dongtaippublishViewController, int n) {
        this.mode = n;
        this.controller = dongtaippublishViewController;
    }

    @Override
    public final Object invoke() {
        DongtaippublishViewController dongtaippublishViewController = this.controller;
        switch (this.mode) {
            // The default branch comes first in the switch but runs only for non-zero modes. Mode
            // 0 falls out of the switch to the pickImages code below it.
            default: {
                int n = DongtaippublishViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dongtaippublishViewController, "this$0");
                dongtaippublishViewController.finish();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        int n = DongtaippublishViewController.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(dongtaippublishViewController, "this$0");
        dongtaippublishViewController.pickImages();
        return Unit.INSTANCE;
    }
}
