/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here: registerPush hands the app a register id made from the device and app through its receiver, as the SDK does; no message is ever delivered. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }
}
