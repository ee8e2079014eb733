/*
 * Splash-screen keep-on-screen condition. The splash stays while the controller's isDialogOpen
 * flag is set, unless allowWhenSame was passed as true, in which case it never holds the splash.
 */
package app.lanvivik;

import androidx.core.splashscreen.SplashScreen;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.jvm.internal.Intrinsics;

/** Keeps the splash screen up while a dialog of the topic screen is open. */
public final class DialogOpenCheck implements SplashScreen.KeepOnScreenCondition {
    public final LanvivikViewController controller;
    public final boolean allowWhenSame;

    public DialogOpenCheck(LanvivikViewController controller, boolean allowWhenSame) {
        this.controller = controller;
        this.allowWhenSame = allowWhenSame;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return check();
    }

    public final boolean check() {
        int i = LanvivikViewController.launchSource;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Read on every call, so the answer follows the controller's current flag. With
        // allowWhenSame true the result is false regardless of the flag.
        return controller.isDialogOpen && !this.allowWhenSame;
    }
}
