/*
 * Captures a profile controller and four values. When invoked with a Kotlin Result, it forwards
 * them with that result to a ScrollRestoreTask2 posted on the UI thread. It does nothing else and
 * returns Unit.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.lanvivik.ScrollRestoreTask2;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;
import app.util.Intrinsics;

public final class ProfileLaunchFunction implements Function1 {
    public final ProfileViewController controller;
    public final int code;
    public final int mode;
    public final int count;

    public ProfileLaunchFunction(ProfileViewController controller, int code, int mode, int count, String new_vip_ttl) {
        this.controller = controller;
        this.code = code;
        this.mode = mode;
        this.count = count;
        // The constructor's new_vip_ttl argument is what token holds.
        this.token = new_vip_ttl;
    }
    public final String token;

    @Override
    public final Object invoke(Object r) {
        Result result = (Result) r;
        int initial = ProfileViewController.initialValue;
        ProfileViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        int i = this.count;
        String str = this.token;
        int i2 = this.code;
        int i3 = this.mode;
        // ScrollRestoreTask2 takes its arguments in a different order from the fields: code, mode,
        // result, count, token.
        controller.runOnUiThread(new ScrollRestoreTask2(controller, i2, i3, result, i, str));
        return Unit.INSTANCE;
    }
}
