/*
 * Collects stored campus activity records into packet entries and passes them in one list to a
 * VideoDiskCache built from the activity, user id and callback. Records that toPacketEntry maps to
 * null are dropped.
 */
package app.loader;

import android.app.Activity;

import app.bcp.VideoDiskCache;
import app.campus.CampusActivityStore;
import app.campus.InviteActivityInfo;
import app.campus.RedPacketDialogs;
import app.json.JsonObject;
import app.lanvivik.LanvivikActionCallback2;

import java.util.ArrayList;

/** The red-packet list step of LanvivikActionTask, run on the UI thread when it must be deferred. */
public final class PacketListTask implements Runnable {
    private final Activity activity;
    private final String userId;
    private final LanvivikActionCallback2 callback;

    public PacketListTask(Activity activity, String userId, LanvivikActionCallback2 callback) {
        this.activity = activity;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VideoDiskCache resumeHandler = new VideoDiskCache(activity, userId, callback);
        ArrayList entries = new ArrayList<>();
        // An empty store, or one where no record maps, still invokes the handler, with an empty
        // list.
        for (JsonObject record : (ArrayList<JsonObject>) CampusActivityStore.getRecords()) {
            InviteActivityInfo packetEntry = RedPacketDialogs.toPacketEntry(record);
            if (packetEntry != null) {
                entries.add(packetEntry);
            }
        }
        // Called once, after every record has been read.
        resumeHandler.invoke(entries);
    }
}
