package app.lanvivik;

import kotlin.jvm.functions.Function1;

/** Kind 1: true for a recorded action time (Long) more than a minute before now. */
public final class TimestampFilter implements Function1 {
    public final int kind;
    public final long now;

    public TimestampFilter(int kind, long now) {
        this.kind = kind;
        this.now = now;
    }

    @Override
    public Object invoke(Object time) {
        return now - ((Number) time).longValue() > 60000L;
    }
}
