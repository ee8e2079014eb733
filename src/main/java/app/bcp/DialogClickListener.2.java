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

/*
 * Dismisses the dialog; the kind only selects which page the dialog belongs to.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * kind picks a case below. Only 0 to 9 dismiss the dialog.
     */
    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // In each case, only dismiss() acts. The static field read has no other effect. Kinds
        // outside 0 to 9 do nothing here.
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
                return;
        }
    }

    /**
     * This constructor always yields kind 0, whatever provider is passed.
     */
    public DialogClickListener(DefaultValueProvider provider) {
        this.kind = 0;
    }
}
