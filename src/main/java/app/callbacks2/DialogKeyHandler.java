package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;

// Back key on a dialog hides the page's action menu and closes the dialog; caseIndex selects the page.
public final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    public final int caseIndex;
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public DialogKeyHandler(AppCompatActivity appCompatActivity, Dialog dialog, int index) {
        this.caseIndex = index;
        this.activity = appCompatActivity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // caseIndex 0 requires the activity to be a HuatiDetailTViewController, and any other
        // index a MessageController; another type fails the cast.
        switch (this.caseIndex) {
            case 0:
                HuatiDetailTViewController huatiController = (HuatiDetailTViewController) this.activity;
                int huatiPageId = HuatiDetailTViewController.pageId;
                s4.j_2.e(huatiController, "this$0");
                Dialog dialog = this.dialog;
                s4.j_2.e(dialog, "$dialog");
                // 4 is KEYCODE_BACK
                if (keyCode == 4) {
                    // The key action is not checked, so the down and the up event of one back
                    // press both reach this branch.
                    huatiController.hideActionMenu();
                    dialog.dismiss();
                }
                // Returning false leaves the key unconsumed, so the dialog's own key handling
                // still runs afterwards.
                return false;
            default:
                MessageController messageController = (MessageController) this.activity;
                int messageDefaultTab = MessageController.DEFAULT_TAB;
                s4.j_2.e(messageController, "this$0");
                Dialog dialog2 = this.dialog;
                s4.j_2.e(dialog2, "$dialog");
                if (keyCode == 4) {
                    messageController.dismissActionMenu();
                    dialog2.dismiss();
                }
                return false;
        }
    }
}
