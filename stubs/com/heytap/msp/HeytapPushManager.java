/* Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp, not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered and no callback is made. */
package com.heytap.msp;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    /** The callback is never called: there is no push server to answer. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static String getRegisterId() {
        return null;
    }
}
