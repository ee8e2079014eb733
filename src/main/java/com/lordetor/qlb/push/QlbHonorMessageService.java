/*
 * Receives Honor push callbacks: messages go to the base service. Each new token is saved in
 * "HonorPushPrefs" under "honor_push_token" and then handed to d_2.b0 with this service.
 */
package com.lordetor.qlb.push;

import app.text.match.StringUtils;
import app.util.Intrinsics;

import com.bumptech.glide.d_2;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public final class QlbHonorMessageService extends HonorMessageService {
    @Override // com.hihonor.push.sdk.HonorMessageService
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        super.onMessageReceived(honorPushDataMsg);
        // The message parameter has no up-front null check, unlike the token, so it is guarded
        // here after the base call.
        if (honorPushDataMsg != null) {
            honorPushDataMsg.getData();
        }
    }

    @Override // com.hihonor.push.sdk.HonorMessageService
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        StringUtils.take(20, token);
        // The token is saved before d_2.b0 runs, and apply means the disk write does not block
        // that call.
        getSharedPreferences("HonorPushPrefs", 0).edit().putString("honor_push_token", token).apply();
        d_2.b0(this, token);
    }
}
