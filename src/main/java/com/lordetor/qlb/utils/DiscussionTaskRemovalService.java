/*
 * Service that keeps the newest start id and, when the app's task is removed, runs a
 * DeferredAction at most once per start id. If AppWebSocket.removalServiceStarted is set, it
 * clears the flag, replaces clientId with a dashless random UUID and passes the old id with the
 * action to enterBcp; otherwise the action runs at once. onDestroy also clears that flag.
 */
package com.lordetor.qlb.utils;


import app.bcp.DeferredAction;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

import app.campus.AppWebSocket;

public final class DiscussionTaskRemovalService extends Service {
    public int lastStartId = -1;
    public int startId;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        AppWebSocket.removalServiceStarted = false;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int i4) {
        this.startId = i4;
        // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        int startId2 = this.startId;
        if (this.lastStartId != startId2) {
            this.lastStartId = startId2;
            AppWebSocket companion = AppWebSocket.INSTANCE;
            DeferredAction deferredAction = new DeferredAction(this, startId2, 2);
            if (!AppWebSocket.removalServiceStarted) {
                deferredAction.invoke();
                return;
            }
            // Rotate the client id and hand the pending action over with the previous one
            AppWebSocket.removalServiceStarted = false;
            String previousClientId = AppWebSocket.clientId;
            String uuid = UUID.randomUUID().toString();
            AppWebSocket.clientId = kotlin.text.StringsKt.replace(uuid, "-", "", false);
            AppWebSocket.enterBcp(previousClientId, deferredAction);
        }
    }
}
