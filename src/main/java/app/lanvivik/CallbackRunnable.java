package app.lanvivik;

import app.function.Supplier;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.User.ProfileViewController;

/**
 * Runnable that runs a Supplier; the kind only changes how a null supplier is handled.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Supplier callback;

    public CallbackRunnable(int i, Supplier supplier) {
        this.kind = i;
        this.callback = supplier;
    }

    @Override
    public final void run() {
        Supplier supplier = this.callback;
        switch (this.kind) {
            case 0:
                // Kind 0 requires a non-null supplier and fails the check on null. Every other
                // kind treats null as nothing to do.
                Intrinsics.checkNotNullParameter(supplier, "$tmp0");
                supplier.execute();
                break;
            case 1:
                if (supplier != null) {
                    supplier.execute();
                }
                break;
            case 2:
                if (supplier != null) {
                    supplier.execute();
                }
                break;
            case 3:
                if (supplier != null) {
                    supplier.execute();
                }
                break;
            default:
                int i = ProfileViewController.initialValue;
                if (supplier != null) {
                    supplier.execute();
                }
                break;
        }
    }
}
