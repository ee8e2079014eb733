/*
 * Turns an enabled dot config with a positive duration into the shared dot state, restarting the
 * timer only when the duration changes or the state was off.
 */
package app.codec;

import app.log.AppLog;
import app.push.DotListenerBase;

import androidx.activity.result.d_2;

public final class DotDurationListener extends DotListenerBase {
    @Override
    public final void applyDotDuration(DotConfig config) {
        if (config.enabled) {
            DotState state = ItemInsertAdapter.dotState;
            int seconds = config.durationSeconds;
            if (seconds > 0) {
                // capped at seven days
                long requested = seconds * 1000L;
                if (requested > 604800000L) {
                    requested = 604800000L;
                }
                int millis = (int) requested;
                // An unchanged duration on an enabled state keeps the original start time.
                if (state.durationMillis != millis || !state.enabled) {
                    state.enabled = true;
                    state.startTime = System.currentTimeMillis();
                    state.durationMillis = millis;
                    AppLog.log(d_2.s(millis, "enable dot duration = ", " start = ").append(state.startTime)
                            .toString());
                }
            }
        }
    }
}
