/*
 * Runs one stored no-argument callback when the view is clicked. The mode chosen at construction
 * changes only which parameter name is given to the null check before the call. Every branch then
 * invokes the same action. Modes 2 and 4 skip the null check.
 */
package app.bcp;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.YzbcpController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The callback that each click invokes, whatever the mode.
     */
    public final Function0 action;
    public final int mode;

    public ActionClickListener2(int i, Function0 supplier) {
        this.mode = i;
        this.action = supplier;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cases differ only in the label passed to checkNotNullParameter. Any mode not listed,
        // such as 9 or 12, falls to the default and reports "$onBackClick".
        switch (this.mode) {
            case 0:
                int defaultMode = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(this.action, "$onClick");
                this.action.invoke();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.action, "$onTap");
                this.action.invoke();
                break;
            case 2:
                int i = TopicShareGuestViewController.NONE;
                this.action.invoke();
                break;
            case 3:
                int i2 = VoucherActivity.defaultMode;
                Intrinsics.checkNotNullParameter(this.action, "$action");
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                Intrinsics.checkNotNullParameter(this.action, "$onTap");
                this.action.invoke();
                break;
            case 6:
                Intrinsics.checkNotNullParameter(this.action, "$action");
                this.action.invoke();
                break;
            case 7:
                Intrinsics.checkNotNullParameter(this.action, "$onDismiss");
                this.action.invoke();
                break;
            case 8:
                Intrinsics.checkNotNullParameter(this.action, "$onClickListener");
                this.action.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(this.action, "$onBackClick");
                this.action.invoke();
                break;
        }
    }

    /**
     * Builds a mode-4 listener, so clicks call the action with no null check. The dialog argument
     * is not stored.
     */
    public ActionClickListener2(Function0 supplier, Dialog dialog) {
        this.mode = 4;
        this.action = supplier;
    }
}
