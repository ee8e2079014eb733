package app.login;

import com.lordetor.qlb.pages.login.LoginViewController;

/**
 * Result of the privacy-version request posted by the login screen (mode 0 while the privacy gate
 * blocks, 1 otherwise): once the answer is in, the screen may post the request again.
 */
public final class PrivacyVersionCallback implements kotlin.jvm.functions.Function1 {
    private final LoginViewController controller;
    private final int mode;

    public PrivacyVersionCallback(LoginViewController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object result) {
        controller.runOnUiThread(() -> controller.isBusy = false);
        return kotlin.Unit.INSTANCE;
    }
}
