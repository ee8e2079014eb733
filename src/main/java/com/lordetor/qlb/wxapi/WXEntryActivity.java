package com.lordetor.qlb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lordetor.qlb.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.campus.WeChatShare;
import app.settings.WeChatRewardResultCallback;
import app.ui.dispatch.DispatchRunnable;

/**
 * The WeChat OpenSDK callback screen (no UI). A request from WeChat (a shared card opened in WeChat)
 * is handed to MainActivity as "wechat_ext_info"; an auth response gives its code to the pending
 * reward-bind callback; other responses (the payout confirmation) give WeChatShare.resultCallback
 * their result text. The page always closes.
 */
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** Set once a request from WeChat has been routed on. */
    public boolean hasHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWeChatIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWeChatIntent(intent);
    }

    private void handleWeChatIntent(Intent intent) {
        WeChatShare.registerWeChat(this);
        IWXAPI api = WeChatShare.wxApi;
        // Without a registered API (no WeChat app id configured) nothing can be parsed.
        if (api == null || !api.handleIntent(intent, this)) {
            closePage();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // A request that is not routed within 500 ms closes the page (DispatchRunnable mode 0).
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(0, this), 500L);
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            String extInfo = showReq.message != null ? showReq.message.messageExt : null;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (extInfo != null && !extInfo.trim().isEmpty()) {
                intent.putExtra("wechat_ext_info", extInfo);
            }
            hasHandled = true;
            startActivity(intent);
            closePage();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only an accepted authorisation carries a code; a refusal or cancel hands on null.
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null;
            WeChatRewardResultCallback callback = WeChatShare.rewardResultCallback;
            WeChatShare.rewardResultCallback = null;
            if (callback != null) {
                callback.invoke(code);
            }
        } else {
            // The payout confirmation (WXOpenBusinessView) hands on its extMsg when WeChat came back
            // without an error ("" if it sent none), and null for a cancel or failure.
            String reason = resp.errCode != BaseResp.ErrCode.ERR_OK ? null
                    : resp instanceof WXOpenBusinessView.Resp && ((WXOpenBusinessView.Resp) resp).extMsg != null
                    ? ((WXOpenBusinessView.Resp) resp).extMsg : "";
            kotlin.jvm.functions.Function1 callback = WeChatShare.resultCallback;
            WeChatShare.resultCallback = null;
            if (callback != null) {
                callback.invoke(reason);
            }
        }
        closePage();
    }

    public final void closePage() {
        if (!isFinishing()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
