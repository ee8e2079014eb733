/*
 * Click listener with two forms: one forwards its stored flag to the header's avatar-preview
 * helper, the other runs a callback only when its flag is set.
 */
package app.ui3;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind is fixed by the constructor, and target is cast by kind: 0 holds a ProfileHeaderView, 1
 * holds an kotlin.jvm.functions.Function0.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ConfirmClickListener(final ProfileHeaderView owner, final boolean flag) {
        super();
        kind = 0;
        this.target = owner;
        this.flag = flag;
    }

    public ConfirmClickListener(final boolean flag, final kotlin.jvm.functions.Function0 action) {
        super();
        kind = 1;
        this.flag = flag;
        this.target = action;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(final View view) {
        // Kind 1: a false flag or a null action makes the tap a no-op.
        if(this.kind != 0) {
            if(this.flag) {
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)this.target;
                if(action != null) {
                    action.invoke();
                }
            }

            return;
        }

        ProfileHeaderView owner = (ProfileHeaderView)this.target;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Same call as ActionClickListener's default branch, with the stored flag in place of that
        // branch's avatar-listener test.
        ProfileHeaderView.showAvatarPreview(owner, this.flag, false, 2);
    }
}
