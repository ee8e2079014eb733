/*
 * Notifies a listener with both bind states and a version once a pair matches.
 */
package app.push;

public interface BinderCallback {
    void onPairMatched(BindState local, BindState remote, int version);
}
