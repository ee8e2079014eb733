/*
 * Event logger whose constructor reads the clock and creates a list without keeping either, and
 * whose logEvent only rejects a null extra.
 */
package app.campus;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class EventLogger {

    public EventLogger(String taskId, String userId) {
        System.currentTimeMillis();
        new ArrayList<>();
    }

    public final void logEvent(String extra) {
        Intrinsics.checkNotNullParameter(extra, "extra");
    }
}
