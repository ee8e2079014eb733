package app.bcp;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.Bcp.YzbcpController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button listener that runs the stored callback. The button index passed in is ignored.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public DialogClickListener(int i, Function0 supplier) {
        this.kind = i;
        this.callback = supplier;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 supplier = this.callback;
        switch (this.kind) {
            case 0:
                int i2 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(supplier, "$onConfirm");
                // Both kinds invoke the callback with no arguments. They differ only in the name
                // used by the null check.
                supplier.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(supplier, "$onOpen");
                supplier.invoke();
                return;
        }
    }
}
