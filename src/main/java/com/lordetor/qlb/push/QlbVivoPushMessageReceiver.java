/*
 * Receives the Vivo push registration id, stores it in "VivoPushPrefs" under "vivo_push_regid",
 * and then passes it with the context to d_2.c0.
 */
package com.lordetor.qlb.push;

import app.text.match.StringUtils;
import app.util.Intrinsics;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public final class QlbVivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override // com.vivo.push.sdk.OpenClientPushMessageReceiver
    public void onReceiveRegId(Context context, String regId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(regId, "regId");
        super.onReceiveRegId(context, regId);
        StringUtils.take(20, regId);
        // Saved before d_2.c0 runs; apply does the disk write in the background.
        context.getSharedPreferences("VivoPushPrefs", 0).edit().putString("vivo_push_regid", regId).apply();
        d_2.c0(context, regId);
    }
}
