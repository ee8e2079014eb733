/*
 * Forwards a tap on the profile header to one of four optional listener callbacks held by
 * ProfileHeaderView. The target is chosen by the kind fixed at construction, so a single class can
 * serve every tappable area. Each listener is read when invoke() runs rather than when the action
 * is built, so a listener that is set or replaced later still takes effect. The call always
 * returns Unit.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.Intrinsics;

public final class ControllerAction implements Function0 {
    /**
     * Chosen once in the constructor; invoke() switches on it each time it is called.
     */
    public final int kind;
    public final ProfileHeaderView owner;

    public ControllerAction(ProfileHeaderView profileHeaderView, int i) {
        this.kind = i;
        this.owner = profileHeaderView;
    }

    @Override
    public final Object invoke() {
        // 0 is avatar, 1 is like, 2 is following, and any other kind (3, the followers count) goes
        // to the followers listener.
        switch (this.kind) {
            case 0:
                ProfileHeaderView profileHeaderView = this.owner;
                Intrinsics.e(profileHeaderView, "this$0");
                Function0 supplier = profileHeaderView.avatarTapListener;
                // A listener that was never set turns the tap into a no-op rather than an error,
                // and Unit is still returned.
                if (supplier != null) {
                    supplier.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                ProfileHeaderView profileHeaderView2 = this.owner;
                Intrinsics.e(profileHeaderView2, "this$0");
                Function0 supplier2 = profileHeaderView2.likeListener;
                if (supplier2 != null) {
                    supplier2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                ProfileHeaderView profileHeaderView3 = this.owner;
                Intrinsics.e(profileHeaderView3, "this$0");
                Function0 supplier3 = profileHeaderView3.followingListener;
                if (supplier3 != null) {
                    supplier3.invoke();
                }
                return Unit.INSTANCE;
            default:
                ProfileHeaderView profileHeaderView4 = this.owner;
                Intrinsics.e(profileHeaderView4, "this$0");
                Function0 supplier4 = profileHeaderView4.followersListener;
                if (supplier4 != null) {
                    supplier4.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
