package app.campus;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final VersionUpdateManager owner;

    /**
     * A mode of 0 clears pendingCallback before notifying. Any other mode only notifies.
     */
    public CallbackRunnable(VersionUpdateManager versionUpdateManager, int mode) {
        this.mode = mode;
        this.owner = versionUpdateManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                VersionUpdateManager manager = this.owner;
                // This is cleared before the listener runs, so the listener sees no pending
                // callback and may schedule another.
                manager.pendingCallback = null;
                UpdateListener listener = manager.listener;
                if (listener != null) {
                    listener.onUpdate();
                }
                return;
            }
            default: {
                UpdateListener listener = this.owner.listener;
                if (listener != null) {
                    listener.onUpdate();
                }
                return;
            }
        }
    }
}
