/* Stand-in for the Xiaomi MiPush SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here: registerPush hands the app a register id made from the device and app through its receiver, as the SDK does; no message is ever delivered. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** The SDK hands a command result (the register result of registerPush) to the app's callbacks. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("key_message");
        if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
