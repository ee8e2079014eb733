package app.campus;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final VersionUpdateManager owner;

    /**
     * A mode of 0 clears the pending retry (callbackRunnable) before re-running the pending dialog task. Any other mode only re-runs it.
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
                // This is cleared before the pending dialog task runs again, so that task sees no
                // pending retry and may schedule another.
                manager.callbackRunnable = null;
                DialogTask pending = manager.dialogTask;
                if (pending != null) {
                    pending.invoke();
                }
                return;
            }
            default: {
                DialogTask pending = this.owner.dialogTask;
                if (pending != null) {
                    pending.invoke();
                }
                return;
            }
        }
    }
}
