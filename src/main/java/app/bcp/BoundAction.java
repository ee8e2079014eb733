/*
 * Bound function reference whose invoke acts on its receiver by kind: kind 0 calls handleBackPress
 * on a BcptalkController and returns its result, and any other kind calls onBackPressed on an
 * OnBackPressedDispatcher and returns Unit.
 */
package app.bcp;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

public final class BoundAction extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    /**
     * All arguments but kind go to FunctionReferenceImpl, with flags fixed at 0.
     */
    public BoundAction(int i, Object obj, Class cls, String str, String str2, int kind) {
        super(i, obj, cls, str, str2, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object obj = this.receiver;
        switch (this.kind) {
            case 0:
                int i = BcptalkController.DEFAULT_STATE;
                return ((BcptalkController) obj).handleBackPress();
            case 1:
                ((androidx.activity.OnBackPressedDispatcher) obj).onBackPressed();
                return Unit.INSTANCE;
            default:
                ((androidx.activity.OnBackPressedDispatcher) obj).onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
