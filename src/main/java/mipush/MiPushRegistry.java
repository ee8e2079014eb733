package mipush;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the Xiaomi push registration ids seen in this process. */
public final class MiPushRegistry {
    public static final Set<String> registeredIds = Collections.synchronizedSet(new LinkedHashSet<>());

    private MiPushRegistry() {
    }
}
