/*
 * Callbacks through which a task reports start, retries, success and failure for a SlimConnection.
 */
package app.codec;

public interface TaskCallback {
    void onFailure(SlimConnection listener, Exception exc);

    void onRetry(SlimConnection listener, int i, Exception exc);

    void onStart(SlimConnection listener);

    void onSuccess(SlimConnection listener);
}
