/*
 * Listener contract with an enabled check and scroll and select events, each carrying two ints.
 */
package app.campus;

public interface ScrollCallback {
    boolean isEnabled();

    void onScroll(int first, int second);

    void onSelect(int first, int second);
}
