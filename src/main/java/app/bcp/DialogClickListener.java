/*
 * Serves as the OnClickListener for confirmation and notice dialogs across several pages. Its
 * behaviour is chosen by whether a callback was supplied and by the kind.
 */
package app.bcp;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.Bcp.YzbcpController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController;
import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController;
import com.lordetor.qlb.pages.User.Setting.EditBioViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;
import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController;
import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController;
import com.lordetor.qlb.pages.User.Setting.SelectGradeViewController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button listener. Built with a callback, it runs the stored callback (the button index
 * passed in is ignored); built without one, it dismisses the dialog, the kind only selecting
 * which page the dialog belongs to.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * With a callback, kind only picks the null-check name; without one, it picks the dismiss
     * case.
     */
    public final int kind;
    public final Function0 callback;

    /**
     * A null supplier makes this behave like the kind-only constructor, since onClick tests the
     * callback, not which constructor was used.
     */
    public DialogClickListener(int i, Function0 supplier) {
        this.kind = i;
        this.callback = supplier;
    }

    /**
     * kind picks a case of dismissKind. Only 0 to 9 dismiss the dialog.
     */
    public DialogClickListener(int kind) {
        this.kind = kind;
        this.callback = null;
    }

    /**
     * The provider is not read; the result is a kind 0 listener without a callback, so a click
     * dismisses the dialog.
     */
    public DialogClickListener(DefaultValueProvider provider) {
        this.kind = 0;
        this.callback = null;
    }

    /**
     * Empty body: the dialog stays as it is and nothing runs.
     */
    private final void ignoreClick(DialogInterface dialog, int which) {}

    public final void onClick(DialogInterface dialogInterface, int i) {
        Function0 supplier = this.callback;
        // The callback decides the branch before kind is looked at, so a listener with a callback
        // never dismisses the dialog here, whatever its kind.
        if (supplier == null) {
            dismissKind(dialogInterface);
            return;
        }
        // Both cases just invoke the callback; they differ only in the parameter name reported if
        // it were null.
        switch (this.kind) {
            case 0:
                int i2 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(supplier, "$onConfirm");
                supplier.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(supplier, "$onOpen");
                supplier.invoke();
                return;
        }
    }

    private final void dismissKind(DialogInterface dialog) {
        // Each of kinds 0 to 9 reads one static constant of the page controller it belongs to.
        // Case 0 reads it after the dismiss, and the rest read it before.
        switch (kind) {
            case 0: {
                dialog.dismiss();
                int prefsMode = YzbcptopicController.PREFS_MODE;
                return;
            }
            case 1: {
                int defaultPrice = YzbcpController.DEFAULT_PRICE;
                dialog.dismiss();
                return;
            }
            case 2: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                dialog.dismiss();
                return;
            }
            case 3: {
                int flags = AddPersonalTagsViewController.FLAGS;
                dialog.dismiss();
                return;
            }
            case 4: {
                int flags = CommentSettingsViewController.FLAGS;
                dialog.dismiss();
                return;
            }
            case 5: {
                int flags = EditBioViewController.FLAGS;
                dialog.dismiss();
                return;
            }
            case 6: {
                int defaultCode = EditNickNameViewController.DEFAULT_CODE;
                dialog.dismiss();
                return;
            }
            case 7: {
                int flags = MessageSettingsViewController.FLAGS;
                dialog.dismiss();
                return;
            }
            case 8: {
                int defaultValue = SelectCollegeViewController.DEFAULT_VALUE;
                dialog.dismiss();
                return;
            }
            case 9: {
                int defaultIndex = SelectGradeViewController.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            default:
                // A kind outside 0 to 9 returns without dismissing, leaving the dialog on screen.
                return;
        }
    }
}
