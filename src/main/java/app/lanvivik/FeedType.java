/*
 * Lists the two feed kinds, each paired with a lowercase string label.
 */
package app.lanvivik;

public enum FeedType {
    RECOMMEND("recommend"),
    GUEST("guest");

    public final String label;

    FeedType(String str) {
        this.label = str;
    }
}
