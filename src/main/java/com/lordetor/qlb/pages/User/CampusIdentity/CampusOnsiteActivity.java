/*
 * Hosts a server-chosen check-in web page and bridges it to the mobile API. onCreate records the
 * signed-in account, sets up the web view with a JavaScript bridge and a confirm handler, and
 * requests action "page". Page messages reach Bridge.postMessage, are moved to the UI thread, and
 * Bridge.dispatch either closes the screen or forwards the message's params with its action to the
 * same API. Answers go back through deliverResult to window.campusOnsiteBridgeCallback. Every step
 * first checks isSessionValid against the account saved at creation, so a sign-out or account
 * switch silences the page.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.emoji.BackgroundTask;
import app.json.JsonObject;
import app.lifecycle.ActionDispatcher;
import app.task2.HostWebViewClient;

/**
 * On-site reward check-in (Settings "线下奖励核销", for staff with access). Asks the mobile API for
 * the check-in page, shows it in a web view and serves the page's bridge calls (API requests,
 * close) for the signed-in account only.
 */
public final class CampusOnsiteActivity extends AppCompatActivity {
    public static final int defaultCode = 0;
    public static final int STABLE = 0;
    private static final String MOBILE_API = "https://service.example/campusonsite/mobileapi";

    public WebView web;
    /** The only page the web view may load; set from the server's answer. */
    public String pageUrl;
    /**
     * Captured once in onCreate; isSessionValid compares the current account against these two
     * values.
     */
    private String sessionUserId;
    private String sessionToken;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionUserId = AppUtils.getUserId(this);
        sessionToken = AppUtils.getToken(this);
        FrameLayout root = new FrameLayout(this);
        root.setFitsSystemWindows(true);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new HostWebViewClient(2, this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Cancel and back both cancel the page's confirm; the positive button hands the
                // JsResult to ApiSession.
                new AlertDialog.Builder(CampusOnsiteActivity.this).setMessage(message)
                        .setPositiveButton("确定", new ApiSession(CampusOnsiteActivity.this, 0, result))
                        .setNegativeButton("取消", (dialog, which) -> result.cancel())
                        .setOnCancelListener(dialog -> result.cancel())
                        .show();
                // Returning true tells the web view that the app shows the dialog itself, so the
                // page's confirm waits for the JsResult.
                return true;
            }
        });
        // Page script reaches the bridge as CampusOnsiteBridge.postMessage(jsonText).
        webView.addJavascriptInterface(new Bridge(this), "CampusOnsiteBridge");
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        this.web = webView;
        setContentView(root);
        LinkedHashMap params = new LinkedHashMap();
        params.put("action", "page");
        ApiClient.requestDefaults(MOBILE_API, params, null, this, null, result -> {
            Object value = d4.ResultShim.unbox(result);
            // A failed request becomes an empty object, so its status reads as "" and the task
            // gets no url.
            JsonObject json = value instanceof kotlin.Result.Failure ? new JsonObject() : (JsonObject) value;
            runOnUiThread(new BackgroundTask(this, json.optString("status", ""), json, 17));
            return kotlin.Unit.INSTANCE;
        }, 20);
    }

    /** Loads the page the server named, or tells why there is none and closes. */
    public void bindOnsite(JsonObject response, String status) {
        if (!isSessionValid()) return;
        String url = response.optString("url", "");
        // Needs both code 1 and a non-empty url; anything else shows the server's msg, or
        // "暂无核销权限", in a dialog that cannot be cancelled, so the user must press its button.
        if (response.optInt("code", 0) == 1 && !url.isEmpty()) {
            pageUrl = url;
            web.loadUrl(url);
        } else {
            String msg = response.optString("msg", "");
            new AlertDialog.Builder(this).setMessage(msg.isEmpty() ? "暂无核销权限" : msg)
                    .setPositiveButton("知道了", (dialog, which) -> new ActionDispatcher(19, this).invoke())
                    .setCancelable(false).show();
        }
    }

    /** True while the account that opened the page is still the signed-in one. */
    public boolean isSessionValid() {
        return !isFinishing() && !isDestroyed() && sessionUserId != null
                && sessionUserId.equals(AppUtils.getUserId(this)) && sessionToken != null
                && sessionToken.equals(AppUtils.getToken(this));
    }

    /** A confirm dialog of the page is accepted only for the same session. */
    public boolean handleConfirm() {
        return isSessionValid();
    }

    /** Hands an API answer back to the page's callback with the given id. */
    public void deliverResult(JsonObject result, String callbackId) {
        if (!isSessionValid() || web == null) return;
        // The callback id is quoted as a script string, and the answer object is put into the
        // script as its string form.
        web.evaluateJavascript("window.campusOnsiteBridgeCallback && window.campusOnsiteBridgeCallback("
                + JsonObject.quote(callbackId) + "," + result + ")", null);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, releasing the page together with its
        // bridge.
        if (web != null) {
            web.destroy();
        }
        super.onDestroy();
    }

    /** The page's bridge: {"id":…, "action":…, "params":{…}} messages. */
    public static final class Bridge {
        private final CampusOnsiteActivity activity;

        Bridge(CampusOnsiteActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            // Methods marked JavascriptInterface are called off the UI thread, so the work is
            // posted to it.
            activity.runOnUiThread(new BridgeRequestTask(activity, message, 0));
        }

        public static void dispatch(CampusOnsiteActivity activity, String message) {
            if (!activity.isSessionValid()) return;
            JsonObject request;
            try {
                request = new JsonObject(message);
            } catch (RuntimeException e) {
                return;
            }
            String id = request.optString("id", "");
            String action = request.optString("action", "");
            // "close" never reaches the server; it runs the same close action as the no-access
            // dialog.
            if ("close".equals(action)) {
                new ActionDispatcher(19, activity).invoke();
                return;
            }
            Map params = new LinkedHashMap();
            JsonObject body = request.optJSONObject("params");
            if (body != null) {
                params.putAll(body.toMap());
            }
            // Put after the page's params, so an "action" key inside params is overwritten by the
            // message's own action.
            params.put("action", action);
            ApiClient.requestDefaults(MOBILE_API, params, null, activity, null, result -> {
                Object value = d4.ResultShim.unbox(result);
                if (value instanceof kotlin.Result.Failure) {
                    // On failure only the callback id is passed on, in mode 1 of the request task.
                    activity.runOnUiThread(new BridgeRequestTask(activity, id, 1));
                } else {
                    activity.runOnUiThread(() -> activity.deliverResult((JsonObject) value, id));
                }
                return kotlin.Unit.INSTANCE;
            }, 20);
        }
    }
}
