/*
 * Handles Xiaomi push callbacks. The three message callbacks each pass only the message id to
 * shortenMessageId. onReceiveRegisterResult is the only callback that stores or forwards a value:
 * when registration succeeded it saves the registration id in "MiPushHelperPrefs" and passes it to
 * app.data.AppUtils.registerXiaomiDevice.
 */
package com.lordetor.qlb.push;

import mipush.MiPushRegistry;
import app.util.Intrinsics;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Set;

public final class QlbMiPushMessageReceiver extends PushMessageReceiver {
    // Builds a shortened preview of a message id; the result is not used further.
    public static void shortenMessageId(String messageId) {
        if (messageId == null) {
            return;
        }
        messageId.substring(0, Math.min(16, messageId.length()));
    }

    @Override // com.xiaomi.mipush.sdk.PushMessageReceiver
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        shortenMessageId(message.getMessageId());
    }

    @Override // com.xiaomi.mipush.sdk.PushMessageReceiver
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        shortenMessageId(message.getMessageId());
    }

    @Override // com.xiaomi.mipush.sdk.PushMessageReceiver
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        shortenMessageId(message.getMessageId());
    }

    @Override // com.xiaomi.mipush.sdk.PushMessageReceiver
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        message.getCommand();
        message.getResultCode();
    }

    @Override // com.xiaomi.mipush.sdk.PushMessageReceiver
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> commandArguments = message.getCommandArguments();
        // The registration id is the first command argument, or an empty string when the list is
        // null or empty.
        String str = (commandArguments == null || commandArguments.isEmpty()) ? "" : commandArguments.get(0);
        // All three conditions are needed: command "register", result code 0 and a non-empty id.
        // For example, a "register" result with code 0 but no arguments has an empty id and stores
        // nothing, and so does any nonzero result code.
        boolean z = "register".equals(message.getCommand()) && message.getResultCode() == 0L && !str.isEmpty();
        message.getResultCode();
        if (z) {
            Set registeredIds = MiPushRegistry.registeredIds;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "regId");
            // The id is saved under "xiaomi_reg_id" before app.data.AppUtils.registerXiaomiDevice is
            // called.
            context.getSharedPreferences("MiPushHelperPrefs", 0).edit().putString("xiaomi_reg_id", str).apply();
            app.data.AppUtils.registerXiaomiDevice(context, str);
        }
    }
}
