/*
 * Names the two horizontal edges, LEFT and RIGHT.
 */
package app.lanvivik;

public enum SheetEdge {
    LEFT,
    RIGHT;
}
