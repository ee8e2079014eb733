/*
 * Callback that takes a kotlin.Result from a pre-topic request and hands it to
 * PreTopicLoadRunnable through the controller's runOnUiThread. caseId 0 selects the runnable's
 * load mode 0, and any other value selects mode 1.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.PreTopicViewController;
import kotlin.jvm.internal.Intrinsics;

public final class PreTopicClickListener2 implements kotlin.jvm.functions.Function1 {
    public final int caseId;
    public final PreTopicViewController controller;

    public PreTopicClickListener2(PreTopicViewController controller, int caseId) {
        this.caseId = caseId;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        PreTopicViewController controller = this.controller;
        int caseId = this.caseId;

        kotlin.Result it = (kotlin.Result) obj;
        int defaultValue2;

        switch (caseId) {
            case 0: {

                defaultValue2 = PreTopicViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The same Result object is passed on unchanged; only the runnable's mode differs
                // between the two branches.
                controller.runOnUiThread(new PreTopicLoadRunnable(it, controller, 0));
                return kotlin.Unit.INSTANCE;
            }
            default: {

                defaultValue2 = PreTopicViewController.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new PreTopicLoadRunnable(it, controller, 1));

                return kotlin.Unit.INSTANCE;
            }
        }

    }
}
