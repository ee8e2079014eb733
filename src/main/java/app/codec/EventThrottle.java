package app.codec;

import android.content.Context;

/**
 * Stand-in for the push SDK's event quota check: whether an event of a type may be recorded
 * (count is how many it would add). The stand-in keeps no quota, so every event is recorded.
 */
public final class EventThrottle {
    private EventThrottle() {
    }

    public static boolean shouldRecord(Context context, String eventType, long count) {
        return true;
    }
}
