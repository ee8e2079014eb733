/*
 * Receives Huawei push callbacks: each incoming message goes to the base service. Each new token
 * is stored in the "HuaweiPushPrefs" preferences under "huawei_push_token" and then passed with
 * this service to CommonUtils.registerHuaweiToken.
 */
package com.lordetor.qlb.push;

import app.support.CommonUtils;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public final class QlbHmsMessageService extends HmsMessageService {
    @Override // com.huawei.hms.push.HmsMessageService
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.onMessageReceived(message);
        message.getFrom();
    }

    @Override // com.huawei.hms.push.HmsMessageService
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        StringUtils.take(20, token);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // registration below does not wait for the disk write.
        getSharedPreferences("HuaweiPushPrefs", 0).edit().putString("huawei_push_token", token).apply();
        CommonUtils.registerHuaweiToken(this, token);
    }
}
