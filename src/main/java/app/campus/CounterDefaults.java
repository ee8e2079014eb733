package app.campus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * INITIAL_VALUE is always 0, set in the static initializer.
 */
public abstract class CounterDefaults {
    public static final int INITIAL_VALUE;
    // The name the pager callbacks read INITIAL_VALUE under.
    public static final int defaultIndex = 0;

    static {
        INITIAL_VALUE = 0;
        new AtomicInteger(0);
    }
}
