package actions;

/**
 * Kind 1: whether a campus verification notice may be presented now; the registration check
 * asks it before showing a notice. No screen forbids it at present.
 */
public final class Supplier implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public Supplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Boolean.TRUE;
    }
}
