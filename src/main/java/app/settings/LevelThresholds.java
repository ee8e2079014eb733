package app.settings;

import kotlin.collections.CollectionsKt;

public abstract class LevelThresholds {
    /**
     * Always 0. Read by the growth screen before showing its fallback label.
     */
    public static final int BASE_LEVEL;

    static {
        BASE_LEVEL = 0;
        // Builds the level point threshold list; the result is not stored.
        CollectionsKt.listOf(new Long[]{0L, 30L, 80L, 160L, 300L, 500L, 800L, 1200L, 1800L, 2600L, 3600L, 5000L, 6800L, 9000L, 12000L, 16000L, 21000L, 27000L, 34000L, 42000L, 50000L});
    }

}
