/*
 * An enum of three constants, TOP, SELECTED_MIDDLE and PRESERVE, with no fields or methods.
 */
package app.lanvivik;

public enum ScrollAnchor {
    TOP,
    SELECTED_MIDDLE,
    PRESERVE
}
