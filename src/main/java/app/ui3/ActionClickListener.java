/*
 * Routes taps on profile-header controls to callbacks held by the owning ProfileHeaderView,
 * choosing the branch from the action code fixed at construction. Most codes invoke one optional
 * Function0 field of the owner, and the tap is silently ignored when that field is null. Codes 0
 * and 4 share the settings callback and code 3 does nothing. Code 1 on a non-editable header, and
 * any code outside 0 to 5, go to the owner's static avatar-preview helper instead.
 */
package app.ui3;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed; any value outside 0 to 5, negative ones included,
     * takes the default branch.
     */
    public final int action;
    public final ProfileHeaderView owner;

    public ActionClickListener(final ProfileHeaderView owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                kotlin.jvm.functions.Function0 settingsListener = this.owner.settingsButtonListener;
                if(settingsListener != null) {
                    settingsListener.invoke();
                }

                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Only an editable header hands the tap to the cover-edit callback, and a null
                // callback makes it a no-op; a non-editable header opens the avatar preview with
                // arguments false, true, 1.
                if(this.owner.editable) {
                    kotlin.jvm.functions.Function0 editListener = this.owner.editCoverListener;
                    if(editListener != null) {
                        editListener.invoke();
                    }

                    return;
                }

                ProfileHeaderView.showAvatarPreview(this.owner, false, true, 1);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                kotlin.jvm.functions.Function0 inviteListener = this.owner.inviteFriendListener;
                if(inviteListener != null) {
                    inviteListener.invoke();
                }

                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                kotlin.jvm.functions.Function0 settingsListener = this.owner.settingsButtonListener;
                if(settingsListener != null) {
                    settingsListener.invoke();
                }

                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                kotlin.jvm.functions.Function0 voucherListener = this.owner.voucherClickListener;
                if(voucherListener != null) {
                    voucherListener.invoke();
                }

                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The first argument is true only when the owner currently has an avatar tap
                // listener, read at tap time rather than at construction.
                ProfileHeaderView.showAvatarPreview(this.owner, this.owner.avatarTapListener != null, false, 2);
            }
        }
    }
}
