/*
 * Delivers a request id and its serializable result to a listener.
 */
package app.worker;

import java.io.Serializable;

public interface SerializableCallback {
    void onResult(int requestId, Serializable data);
}
