/*
 * One predicate class serves two filters, chosen by mode, and each judges its argument against the
 * single instant timeMillis fixed at construction.
 */
package app.message;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiryFilter implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final long timeMillis;
    public final Object captured;

    public ExpiryFilter(int mode, long timeMillis, Object captured) {
        this.mode = mode;
        this.timeMillis = timeMillis;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects a map entry holding a CacheEntry, with a String in captured. Any other
        // mode expects a Long, with a ToggleRateLimiter in captured.
        switch (this.mode) {
            case 0:
                // Matches cache entries that are five minutes old or belong to another user.
                Map.Entry entry = (Map.Entry) obj;
                String userId = (String) this.captured;
                Intrinsics.checkNotNullParameter(userId, "$userId");
                Intrinsics.checkNotNullParameter(entry, "it");
                long storedAt = ((CacheEntry) entry.getValue()).storedAt;
                long now = this.timeMillis;
                // The age test is inclusive: now 400000 and storedAt 100000 give 300000, which
                // already counts as expired. This matches the strict below-300000 keep test in
                // getCachedPeek.
                return now - storedAt >= 300000 || !Intrinsics.areEqual(((CacheEntry) entry.getValue()).userId, userId);
            default:
                long longValue = ((Long) obj).longValue();
                app.settings.ToggleRateLimiter self = (app.settings.ToggleRateLimiter) this.captured;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // True only when more than the limiter's b has passed. For example, timeMillis
                // 10000, a value of 4000 and b 5000 give 6000 > 5000.
                return this.timeMillis - longValue > self.b;
        }
    }
}
