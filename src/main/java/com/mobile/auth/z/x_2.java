package com.mobile.auth.z;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobile.auth.notify.BackgroundCacheHolder;

/**
 * API-level compat outlines (kept in this package by the optimiser, like BackgroundCacheHolder):
 * app-internal broadcast receivers, the update notification channel and auto-sized text.
 */
public final class x_2 {
    private x_2() {
    }

    /** Registers a receiver that only the system and this app can reach. */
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

    /** The "update_channel" channel that the update download notification posts to (API 26+). */
    public static NotificationChannel e() {
        return BackgroundCacheHolder.createUpdateChannel();
    }

    /** Auto-sized badge text (API 26+). */
    public static void q(TextView textView) {
        BackgroundCacheHolder.enableAutoSizeText(textView);
    }
}
