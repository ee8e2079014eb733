/*
 * Enumerates the two share destinations, FRIEND and QZONE.
 */
package app.campus;

public enum ShareTarget {
    FRIEND,
    QZONE;

    private ShareTarget() {
    }
}
