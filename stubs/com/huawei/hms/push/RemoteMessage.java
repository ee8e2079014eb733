/* Stand-in for the Huawei HMS Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so no token or message ever arrives. */
package com.huawei.hms.push;

public class RemoteMessage {
    private String from;

    public String getFrom() {
        return from;
    }
}
