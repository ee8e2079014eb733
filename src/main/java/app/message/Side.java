/*
 * Three-valued choice: left, right or both.
 */
package app.message;

public enum Side {
    LEFT,
    RIGHT,
    BOTH
}
