/*
 * Dismiss listener that clears a shared "current dialog" slot when the dialog it was built for
 * goes away. Kind 0 clears RedPacketDialogs.activeDialog while holding that object's lock; any
 * other kind clears ShareUtils.currentDialog without a lock. The identity check leaves the slot
 * alone when a newer dialog is already stored there.
 */
package app.campus;

import android.app.Dialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;

    public final Dialog dialog;

    public DialogDismissListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                synchronized (RedPacketDialogs.INSTANCE) {
                    if (RedPacketDialogs.activeDialog == dialog) {
                        RedPacketDialogs.activeDialog = null;
                    }
                }
                break;
            default:
                Dialog shareDialog = this.dialog;
                if (ShareUtils.currentDialog == shareDialog) {
                    ShareUtils.currentDialog = null;
                    break;
                }
                break;
        }
    }
}
