package app.ui3;

import com.lordetor.qlb.pages.User.FollowersViewController;

import app.campus.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * FollowersViewController's no-argument actions: kind 0 closes the screen (title bar back), kind 1
 * answers whether the follow buttons are hidden, which they are on another user's lists.
 */
public final class FollowersAction implements Function0 {
    public final FollowersViewController controller;
    public final int kind;

    public FollowersAction(FollowersViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public final Object execute() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        if (kind == 1) {
            return !controller.uid.equals(AppUtils.getUserId(controller));
        }
        controller.finish();
        return Unit.INSTANCE;
    }
}
