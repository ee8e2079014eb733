/* Stand-in for the vivo Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so push is never turned on and no id arrives. */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    /** The listener is never called: there is no push server to answer. */
    public void turnOnPush(IPushActionListener listener) {
    }

    public String getRegId() {
        return null;
    }
}
