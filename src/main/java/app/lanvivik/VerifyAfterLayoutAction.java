/*
 * Deferred Function0 that passes a phase label to a callback held in a shared Ref.ObjectRef. The
 * holder is read only when invoked, so the callback may be assigned after the action is built but
 * must be set before it runs. Mode 0 passes the phase unchanged; any other mode prefixes it with
 * "after-".
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyAfterLayoutAction implements kotlin.jvm.functions.Function0 {
    // 0 verifies the phase itself, otherwise the "after-" phase
    public final int mode;

    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final String phase;

    /**
     * holder is shared by reference, so a later assignment to its element is seen by every action
     * built with it.
     */
    public VerifyAfterLayoutAction(kotlin.jvm.internal.Ref.ObjectRef holder, String phase, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.phase = phase;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit;
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Ref.ObjectRef holderRef = this.holder;
                Intrinsics.checkNotNullParameter(holderRef, "$verifyAfterLayout");
                String currentPhase = this.phase;
                Intrinsics.checkNotNullParameter(currentPhase, "$phase");
                Object callback = holderRef.element;
                // An unset holder throws the Kotlin uninitialised-property exception for
                // verifyAfterLayout instead of skipping the call.
                if (callback != null) {
                    ((kotlin.jvm.functions.Function1) callback).invoke(currentPhase);
                    unit = kotlin.Unit.INSTANCE;
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("verifyAfterLayout");
                throw null;
            default:
                kotlin.jvm.internal.Ref.ObjectRef afterHolderRef = this.holder;
                Intrinsics.checkNotNullParameter(afterHolderRef, "$verifyAfterLayout");
                String afterPhase = this.phase;
                Intrinsics.checkNotNullParameter(afterPhase, "$phase");
                Object afterCallback = afterHolderRef.element;
                if (afterCallback != null) {
                    ((kotlin.jvm.functions.Function1) afterCallback).invoke("after-".concat(afterPhase));
                    unit = kotlin.Unit.INSTANCE;
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("verifyAfterLayout");
                throw null;
        }
        return unit;
    }
}
