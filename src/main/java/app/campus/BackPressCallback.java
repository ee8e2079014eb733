package app.campus;

import androidx.activity.OnBackPressedCallback;
import app.bcp.CompletionCallback;
import kotlin.jvm.functions.Function1;

/**
 * Enabled from construction through super(true). Each back press passes a new CompletionCallback to
 * the stored callback.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final Function1 handler;

    public final androidx.activity.OnBackPressedDispatcher owner;

    public BackPressCallback(Function1 resultCallback, androidx.activity.OnBackPressedDispatcher owner) {
        super(true);
        this.handler = resultCallback;
        this.owner = owner;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        CompletionCallback action = new CompletionCallback(this, 25, this.owner);
        this.handler.invoke(action);
    }
}
