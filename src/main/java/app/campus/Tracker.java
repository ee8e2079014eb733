/*
 * Process-wide singleton whose synchronized addName and removeName reject a null name and
 * otherwise leave no state behind.
 */
package app.campus;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();

    static {
        new ArrayList<>();
    }

    public final synchronized void addName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
    }

    public final synchronized void removeName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
