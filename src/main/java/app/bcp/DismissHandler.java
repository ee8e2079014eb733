/*
 * Resets dialog-related state when a dialog closes; the mode chosen at construction says what the
 * target is and what gets reset. Several modes null a field that records the open dialog, so later
 * code sees no dialog showing. Mode 4 and the default clear a shared static slot only while it
 * still points at the closing dialog.
 */
package app.bcp;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.campus.Navigator;
import app.campus.RedPacketDialogs;
import com.lordetor.qlb.pages.login.LoginViewController;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.User.CampusIdentity.IdentityCodeView;

import kotlin.jvm.internal.Intrinsics;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * 0 expects a Bcp0Controller, 1 a BcptalkController, 2 an IdentityCodeView, 3 a
     * LoginViewController, 4 a platform AlertDialog, and any other value an AppCompat AlertDialog;
     * the target must match or the cast fails.
     */
    public final int mode;
    public final Object target;

    public DismissHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                Bcp0Controller bcp0Controller = (Bcp0Controller) this.target;
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                // A refresh held back while the notice was up runs once it closes.
                bcp0Controller.flushDeferredRefresh();
                break;
            case 1:
                BcptalkController bcptalkController = (BcptalkController) this.target;
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                bcptalkController.activeDialog = null;
                break;
            case 2:
                IdentityCodeView identityCodeView = (IdentityCodeView) this.target;
                Intrinsics.checkNotNullParameter(identityCodeView, "$identity");
                identityCodeView.onDismissed();
                break;
            case 3:
                LoginViewController dialogHost = (LoginViewController) this.target;
                Intrinsics.checkNotNullParameter(dialogHost, "this$0");
                dialogHost.dialog = null;
                break;
            case 4:
                AlertDialog alertDialog = (AlertDialog) this.target;
                // Locks Navigator.INSTANCE so the check and the clear happen as one step; a
                // different dialog stored there meanwhile stays in place.
                synchronized (Navigator.INSTANCE) {
                    if (Navigator.pendingDialog == alertDialog) {
                        Navigator.pendingDialog = null;
                    }
                }
                break;
            default:
                androidx.appcompat.app.AlertDialog appCompatDialog = (androidx.appcompat.app.AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(appCompatDialog, "$dialog");
                // Clears the slot only if it still holds this dialog, so a newer dialog stored
                // after this one was shown is kept.
                if (RedPacketDialogs.activeDialog == appCompatDialog) {
                    RedPacketDialogs.activeDialog = null;
                }
                break;
        }
    }
}
