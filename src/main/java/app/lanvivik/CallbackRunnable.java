/*
 * Runs the stored Function0 when executed. Kind 0 passes the callback through a null check before
 * invoking it, while every other kind skips a null callback and does nothing.
 */
package app.lanvivik;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.User.ProfileViewController;

/**
 * Runnable that runs a Function0; the kind only changes how a null supplier is handled.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Kinds 1, 2, 3 and any other value behave the same way. The default branch only adds a read
     * of a static value that is never used.
     */
    public final int kind;
    public final Function0 callback;

    public CallbackRunnable(int i, Function0 supplier) {
        this.kind = i;
        this.callback = supplier;
    }

    @Override
    public final void run() {
        Function0 supplier = this.callback;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(supplier, "$tmp0");
                supplier.invoke();
                break;
            case 1:
                if (supplier != null) {
                    supplier.invoke();
                }
                break;
            case 2:
                if (supplier != null) {
                    supplier.invoke();
                }
                break;
            case 3:
                if (supplier != null) {
                    supplier.invoke();
                }
                break;
            default:
                int i = ProfileViewController.initialValue;
                if (supplier != null) {
                    supplier.invoke();
                }
                break;
        }
    }
}
