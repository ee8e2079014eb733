package app.campus;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Process-wide set of active keys, safe to touch from any thread. */
public final class SynchronizedRegistry {
    public static final Set activeSet = Collections.synchronizedSet(new LinkedHashSet());

    private SynchronizedRegistry() {
    }
}
