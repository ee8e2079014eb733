/*
 * Mutable holder for queued upload items with their text, timestamp and pending flag.
 */
package app.lanvivik;

import java.util.ArrayList;

public final class UploadQueueState {
    public long timestamp;
    public final ArrayList items = new ArrayList();
    public String text = "";
    public boolean pending;
}
