/*
 * Enumerates two auto-scroll modes, NONE and IF_AT_BOTTOM; the enum carries no fields or
 * behaviour.
 */
package app.bcp;

public enum AutoScrollMode {
    NONE,
    IF_AT_BOTTOM;

    AutoScrollMode() {
    }
}
