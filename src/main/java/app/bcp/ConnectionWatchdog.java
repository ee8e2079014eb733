package app.bcp;

import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

/** Periodic checks of the Bcp controllers, chosen by kind. */
public final class ConnectionWatchdog {
    public final int kind;
    public final AppCompatActivity activity;

    public ConnectionWatchdog(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 needs a Bcp0Controller activity and every other kind a BcptalkController. Any other
     * activity fails the cast.
     */
    public final void runHeartbeat() {
        AppCompatActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Bcp0Controller controller = (Bcp0Controller) activity;
                // A connect that finds a list refresh still running drops it: the new generation
                // makes its late answer stale, and finishing it lets a queued refresh run.
                if (controller.getRefreshInFlight()) {
                    controller.setRequestGeneration(controller.getRequestGeneration() + 1);
                    controller.onRefreshFinished();
                }
                return;
            }
            default: {
                BcptalkController controller = (BcptalkController) activity;
                // An open socket is only reported alive. A reconnect also needs a session key and
                // no connect already in progress. elapsedRealtime keeps wall-clock changes from
                // skewing the two-second gap.
                if (controller.isSocketOpen()) {
                    controller.onSocketAlive();
                } else if (controller.getSessionKey() != null
                        && ((LifecycleRegistry) controller.getLifecycle()).getCurrentState()
                                .compareTo(Lifecycle.State.STARTED) >= 0
                        && !controller.isConnecting
                        && SystemClock.elapsedRealtime() - controller.lastConnectAttemptAt >= 2000L) {
                    // Reconnect only while the screen is started and at most every two seconds.
                    controller.connect("ws_on_open");
                }
                return;
            }
        }
    }
}
