/*
 * Two claim modes, with ordinals fixed by declaration order: AUTOMATIC is 0 and CAMPUS_TAP is 1.
 */
package app.campus;

public enum ClaimMode {
    AUTOMATIC,
    CAMPUS_TAP;

    ClaimMode() {
    }
}
