/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered or delivered. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
