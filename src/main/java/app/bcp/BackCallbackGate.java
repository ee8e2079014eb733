package app.bcp;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import app.state.BackHandlingState;
import app.util.Intrinsics;

/**
 * The callback stays enabled while the source allows back handling or while a back gesture is in
 * progress. A gesture that has started therefore keeps this callback until it ends.
 */
public final class BackCallbackGate extends OnBackPressedCallback {
    public boolean backStarted;
    // Set while back must stay held back whatever the source says.
    public boolean blocked;
    public final BackHandlingState enabledSource;

    public BackCallbackGate(BackHandlingState enabledSource) {
        // It starts disabled, and updateEnabled must be called to sync it with the source.
        super(false);
        this.enabledSource = enabledSource;
    }

    public final void updateEnabled() {
        setEnabled(this.enabledSource.enabled || this.backStarted || this.blocked);
    }

    public final void sync() {
        setEnabled(this.enabledSource.enabled || this.backStarted || this.blocked);
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackCancelled() {
        // Cancelling and completing both clear the gesture flag, so afterwards only the source
        // and the blocked flag decide.
        this.backStarted = false;
        updateEnabled();
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        this.backStarted = false;
        updateEnabled();
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackStarted(BackEventCompat backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        // Enabled state is not recomputed here; the flag takes effect at the next updateEnabled.
        this.backStarted = true;
    }
}
