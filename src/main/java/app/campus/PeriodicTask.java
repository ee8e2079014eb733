/*
 * Runs one of three self-repeating jobs, chosen by taskId. Job 0 reports playback and always
 * reposts every 15 s. Job 1 sends a usage heartbeat every 15 s, but only while the socket is
 * running and can connect. Any other id polls growth state every 20 s while
 * GrowthManager.periodicActive holds. A job whose condition fails stops rescheduling itself.
 */
package app.campus;

public final class PeriodicTask implements Runnable {
    // Selects which of the periodic jobs this runnable performs.
    public final int taskId;

    public PeriodicTask(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                AppWebSocket.reportPlaying(false);
                AppWebSocket.handler.postDelayed(this, 15000L);
                return;
            case 1:
                if (AppWebSocket.running && AppWebSocket.canConnect() && AppWebSocket.webSocket != null) {
                    AppWebSocket.sendUsageHeartbeat();
                    AppWebSocket.handler.postDelayed(this, 15000L);
                }
                return;
            default:
                if (GrowthManager.periodicActive) {
                    GrowthManager.fetchGrowthState$default(GrowthManager.INSTANCE, false, 3);
                    GrowthManager.mainHandler.postDelayed(this, 20000L);
                }
                return;
        }
    }
}
