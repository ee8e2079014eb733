package app.lanvivik;

/**
 * Forwards phase to the callback held in holder.a, which is read only at run time and must be set
 * by then.
 */
public final class VerifyAfterLayoutAction implements r4.a_2 {
    // 0 verifies the phase itself, otherwise the "after-" phase
    public final int mode;

    public final s4.q_2 holder;
    public final String phase;

    public VerifyAfterLayoutAction(s4.q_2 holder, String phase, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.phase = phase;
    }

    @Override
    public final Object a() {
        d4.f_2 unit;
        switch (this.mode) {
            case 0:
                s4.q_2 holderRef = this.holder;
                s4.j_2.e(holderRef, "$verifyAfterLayout");
                String currentPhase = this.phase;
                s4.j_2.e(currentPhase, "$phase");
                Object callback = holderRef.a;
                // An unset callback ends in a throw rather than being skipped.
                if (callback != null) {
                    ((r4.l_2) callback).c(currentPhase);
                    unit = d4.f_2.c;
                    break;
                }
                s4.j_2.j("verifyAfterLayout");
                throw null;
            default:
                s4.q_2 afterHolderRef = this.holder;
                s4.j_2.e(afterHolderRef, "$verifyAfterLayout");
                String afterPhase = this.phase;
                s4.j_2.e(afterPhase, "$phase");
                Object afterCallback = afterHolderRef.a;
                if (afterCallback != null) {
                    ((r4.l_2) afterCallback).c("after-".concat(afterPhase));
                    unit = d4.f_2.c;
                    break;
                }
                s4.j_2.j("verifyAfterLayout");
                throw null;
        }
        return unit;
    }
}
