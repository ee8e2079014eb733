/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here: registerPush hands the app a register id made from the device and app through its receiver, as the SDK does; no message is ever delivered. */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
