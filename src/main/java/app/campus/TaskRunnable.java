/*
 * Runs AppWebSocket.scheduleReconnect with the stored value when posted; kind 0, kind 1 and any
 * other kind all make that same call.
 */
package app.campus;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final int value;

    public TaskRunnable(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppWebSocket.scheduleReconnect(this.value);
                return;
            case 1:
                AppWebSocket.scheduleReconnect(this.value);
                return;
            default:
                AppWebSocket.scheduleReconnect(this.value);
                return;
        }
    }
}
