/*
 * Fixed set of five regions; ordinals follow declaration order.
 */
package app.region;

public enum Region {
    China,
    Global,
    Europe,
    Russia,
    India
}
