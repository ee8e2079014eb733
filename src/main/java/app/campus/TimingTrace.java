package app.campus;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TimingTrace {
    // Timing output is disabled; the methods only validate their arguments.
    public TimingTrace(String str, String str2) {
        System.nanoTime();
        new ArrayList<>();
    }

    /**
     * Throws on a null argument and otherwise has no effect.
     */
    public final void logExtra(String str) {
        Intrinsics.checkNotNullParameter(str, "extra");
    }

    public final void logPhase(String str) {
        Intrinsics.checkNotNullParameter(str, "phase");
    }

    /** A named point in the trace; like logPhase it only validates its argument. */
    public final void mark(String str) {
        logPhase(str);
    }
}
