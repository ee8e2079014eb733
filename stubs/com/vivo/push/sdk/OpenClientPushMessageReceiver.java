/* Stand-in for the vivo Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so push is never turned on and no id arrives. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
