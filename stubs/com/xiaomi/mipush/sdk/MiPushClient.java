/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here: registerPush hands the app a register id made from the device and app through its receiver, as the SDK does; no message is ever delivered. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import java.security.MessageDigest;
import java.util.Collections;

public final class MiPushClient {
    private MiPushClient() {
    }

    /** As the SDK does once its server answers: the register result goes to the app's receiver (action RECEIVE_MESSAGE),
     * with a register id made from this device, the app and the app id. */
    public static void registerPush(Context context, String appId, String appKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((device + "/" + context.getPackageName() + "/" + appId).getBytes("UTF-8"));
            regId = Base64.encodeToString(digest, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        } catch (Exception e) {
            return;
        }
        MiPushCommandMessage result = new MiPushCommandMessage("register", 0L, Collections.singletonList(regId));
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("key_message", result));
    }
}
