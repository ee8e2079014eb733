package app.campus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * INITIAL_VALUE is always 0, set in the static initializer.
 */
public abstract class CounterDefaults {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new AtomicInteger(0);
    }
}
