/*
 * Exposes a static one-element int array, set once when the class loads.
 */
package app.theme;

public abstract class StyleAttrs {
    public static final int[] attrIds;

    static {
        attrIds = new int[]{
                2130904114
        };
    }
}
