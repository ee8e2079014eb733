package logindialog;

import com.lordetor.qlb.pages.login.LoginViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks of the privacy dialog on the login screen: 0 declines (closes the app), 1 runs when
 * the dialog is dismissed and drops the reference to it.
 */
public final class DialogButtonAction implements Function0<Unit> {
    public final LoginViewController controller;
    public final int id;

    public DialogButtonAction(LoginViewController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public Unit invoke() {
        if (id == 0) {
            controller.finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            controller.dialog = null;
        }
        return Unit.INSTANCE;
    }
}
