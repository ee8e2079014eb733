/* Stand-in for the Honor Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here: the device reports no Honor push support. */
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private String data;

    public String getData() {
        return data;
    }
}
