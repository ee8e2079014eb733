/* Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp, not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered and no callback is made. */
package com.heytap.msp.push.encrypt;

public final class AESEncrypt {
    private AESEncrypt() {
    }

    /** The SDK's message cipher is not available here: callers catch the failure and give up on the message. */
    public static String decrypt(String key, String data) throws Exception {
        throw new Exception("HeyTap push decryption is not available in this build");
    }
}
