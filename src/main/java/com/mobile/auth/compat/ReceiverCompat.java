package com.mobile.auth.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/** Registers an app-internal broadcast receiver (not exported) on every API level. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
