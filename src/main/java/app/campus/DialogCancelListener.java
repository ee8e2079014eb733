/*
 * Routes a dialog cancel to one of two actions chosen by kind.
 */
package app.campus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

/**
 * With kind 0, first must be an AlertDialog and second a String. Any other kind expects an kotlin.jvm.internal.Ref.BooleanRef
 * and a DismissPendingAlertAction, or the casts throw.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogCancelListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                String version = (String) obj;
                // A null string throws here, before GrowthManager is called.
                Intrinsics.checkNotNullParameter(version, "$account");
                GrowthManager.onUpgradeConfirmed((AlertDialog) obj2, version);
                return;
            default:
                kotlin.jvm.internal.Ref.BooleanRef handledRef = (kotlin.jvm.internal.Ref.BooleanRef) obj2;
                DismissPendingAlertAction dismissPendingAlertAction = (DismissPendingAlertAction) obj;
                // The shared BooleanRef gates the action: once any holder of the same ref sets it
                // true, cancelling no longer invokes the dismiss action.
                if (!handledRef.element) {
                    dismissPendingAlertAction.invoke();
                    return;
                }
                return;
        }
    }
}
