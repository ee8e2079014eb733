package app.campus;

import androidx.activity.OnBackPressedCallback;
import app.bcp.ControllerAction2;
import functions.ResultCallback;
import util.ResultHolder;

/**
 * Enabled from construction through super(true). Each back press passes a new ControllerAction2 to
 * the stored callback.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final ResultHolder handler;

    public final androidx.activity.u_2 owner;

    public BackPressCallback(ResultCallback resultCallback, androidx.activity.u_2 owner) {
        super(true);
        this.handler = (ResultHolder) resultCallback;
        this.owner = owner;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        ControllerAction2 action = new ControllerAction2(this, 25, this.owner);
        ((ResultCallback) this.handler).onResult(action);
    }
}
