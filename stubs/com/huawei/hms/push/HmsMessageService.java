/* Stand-in for the Huawei HMS Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so no token or message ever arrives. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
