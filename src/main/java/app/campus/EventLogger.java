package app.campus;

import java.util.ArrayList;

public final class EventLogger {

    public EventLogger(String taskId, String userId) {
        System.currentTimeMillis();
        new ArrayList<>();
    }

    public final void logEvent(String extra) {
        s4.j_2.e(extra, "extra");
    }
}
