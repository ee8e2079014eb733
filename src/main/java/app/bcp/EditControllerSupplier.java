/*
 * Works as a Kotlin no-argument function whose behaviour is picked by kind. Kind 0 reads the task
 * id from the controller's launch intent. Any other kind posts a ControllerAction to the
 * controller's main handler and returns Unit.
 */
package app.bcp;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

public final class EditControllerSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BcpeditController controller;

    public EditControllerSupplier(BcpeditController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int defaultIndex = BcpeditController.DEFAULT_INDEX;
                BcpeditController c = this.controller;
                Intrinsics.checkNotNullParameter(c, "this$0");
                // getIntExtra falls back to 0 when the extra is absent, and 0 is then returned as
                // null, so a caller gets null for both a missing and a zero task id.
                Object result = (Object) (c.getIntent().getIntExtra("task_id", 0));
                if (((Integer) result).intValue() == 0) {
                    result = (Object) null;
                    return result;
                }
                return result;
            }

            default: {
                int defaultIndex = BcpeditController.DEFAULT_INDEX;
                BcpeditController c2 = this.controller;
                Intrinsics.checkNotNullParameter(c2, "this$0");
                // The posted action runs later on the handler's thread, after invoke has already
                // returned Unit.
                c2.getMainHandler().post(new ControllerAction(c2, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
