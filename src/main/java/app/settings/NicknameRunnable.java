/*
 * Shows one of two fixed notices on the nickname screen, chosen by the mode passed in: mode 0
 * gives a short info toast, and any other mode gives an alert dialog.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class NicknameRunnable implements Runnable {
    public final int mode;
    public final EditNickNameViewController controller;

    public NicknameRunnable(EditNickNameViewController editNickNameViewController, int i) {
        this.mode = i;
        this.controller = editNickNameViewController;
    }

    @Override
    public final void run() {
        EditNickNameViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                // The toast stays for 700 ms, shorter than every other toast in this package.
                AppUtils.showToast(controller, "\u6635\u79f0\u8fdd\u89c4, \u8bf7\u6362\u4e00\u4e0b", 700L, MessageType.INFO);
                return;
            default:
                controller.showAlert("\u63d0\u793a", "\u6539\u540d\u989d\u5ea6\u4e0d\u591f");
                return;
        }
    }
}
