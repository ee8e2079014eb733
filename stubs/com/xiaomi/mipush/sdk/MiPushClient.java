/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered or delivered. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    /** Does nothing: no registration, so no register result is ever delivered. */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
