/*
 * Provides one process-wide ImageCache, created when this class is first loaded and reachable
 * through the static field.
 */
package app.ui3;

import app.task.ImageCache;

public abstract class SharedConstants {
    public static final ImageCache instance = new ImageCache(7);
}
