package com.mobile.auth.z;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * API-level helpers the optimiser merged under one name: app-internal broadcast receivers
 * (registered as not exported, as Android 13 requires), the update notification channel and
 * text auto-sizing.
 */
public final class x_2 {
    private x_2() {
    }

    public static void t(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void v(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        t(context, receiver, filter);
    }

    public static void w(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        t(context, receiver, filter);
    }

    public static void C(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        t(context, receiver, filter);
    }

    /** The channel the app-update notifications post to (API 26+). */
    public static NotificationChannel e() {
        return new NotificationChannel("update_channel", "应用更新", NotificationManager.IMPORTANCE_HIGH);
    }

    /** Lets the text shrink to fit its box (API 26+). */
    public static void q(TextView view) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
