/*
 * Handles key presses on a dialog shown over one of two pages. When the back key arrives, it hides
 * that page's action menu and dismisses the dialog. caseIndex 0 treats the activity as the topic
 * detail page, and any other value treats it as the message page.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import kotlin.jvm.internal.Intrinsics;

// Back key on a dialog hides the page's action menu and closes the dialog; caseIndex selects the page.
public final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    /**
     * Must match the activity's real type. 0 needs a HuatiDetailTViewController and anything else
     * needs a MessageController, or the cast in onKey throws ClassCastException.
     */
    public final int caseIndex;
    public final AppCompatActivity activity;
    /**
     * The dialog to dismiss. It is supplied here, not taken from the DialogInterface passed to
     * onKey.
     */
    public final Dialog dialog;

    public DialogKeyHandler(AppCompatActivity appCompatActivity, Dialog dialog, int index) {
        this.caseIndex = index;
        this.activity = appCompatActivity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.caseIndex) {
            case 0:
                HuatiDetailTViewController huatiController = (HuatiDetailTViewController) this.activity;
                int huatiPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiController, "this$0");
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // 4 is KEYCODE_BACK
                if (keyCode == 4) {
                    huatiController.hideActionMenu();
                    dialog.dismiss();
                }
                // Returning false leaves the event unconsumed, so the dialog's own key handling
                // still runs afterwards.
                return false;
            default:
                MessageController messageController = (MessageController) this.activity;
                int messageDefaultTab = MessageController.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                // The same back-key rule for the message page, which closes its menu with
                // dismissActionMenu.
                if (keyCode == 4) {
                    messageController.dismissActionMenu();
                    dialog2.dismiss();
                }
                return false;
        }
    }
}
