/*
 * Mutable holder for one volatile boolean, so a write on one thread is visible to others.
 */
package app.campus;

public final class FlagHolder {
    public volatile boolean flag;
}
