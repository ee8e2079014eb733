/*
 * Predicate on a Long argument, compared against the timestamp captured at construction. kind
 * selects which rule applies, and the result is a boxed Boolean.
 */
package app.lanvivik;

public final class ElapsedTimeCheck implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final long timestamp;

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Long l = (Long) value;
        switch (i) {
            default:
                // Any kind other than 0 is true only when timestamp minus the argument exceeds
                // 60000. For example, 70000 against 5000 gives 65000, which is true.
                return Boolean.valueOf(this.timestamp - l.longValue() > 60000L);
            case 0:
                long now = l.longValue();
                long start = this.timestamp;
                // Kind 0 is true when timestamp is at least 15000 above the argument, or below it.
                // For example, timestamp 10000 against 2000 gives 8000, which is false; against
                // 12000 it is true.
                return Boolean.valueOf(start - now >= 15000L || start < now);
        }
    }

    public ElapsedTimeCheck(int i, long j) {
        this.kind = i;
        this.timestamp = j;
    }
}
