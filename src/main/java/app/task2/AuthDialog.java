package app.task2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AuthDialog extends BaseAuthDialog {

    public static WeakReference sharedRef = null;
    /**
     * Match-parent in both directions; applied to the web view after the page load has been
     * started.
     */
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
    public static Toast toast = null;

    /**
     * Held weakly, so get() returns null once the context is collected; the WebClient callbacks
     * test for that before using it.
     */
    public final WeakReference contextRef;

    public final String url;

    public final IUiListener uiListener;

    /**
     * Wraps uiListener. Results are sent here rather than to uiListener directly, so each one is
     * reported and the caller hears about at most one.
     */
    public final ReportingUiListener listener;

    public K3.a_2 webView;
    public FrameLayout container;

    public AuthDialog(Context context, String url, IUiListener iUiListener, QQToken qQToken) {
        super(context);
        this.contextRef = new WeakReference(context);
        this.url = url;
        qQToken.getAppId();
        ReportingUiListener reportingUiListener = new ReportingUiListener();
        new WeakReference(context);
        reportingUiListener.actionPrefix = "";
        reportingUiListener.actionUrl = url;
        // The caller's listener becomes the delegate; the wrapper clears it after the first
        // callback it forwards.
        reportingUiListener.delegate = iUiListener;
        this.listener = reportingUiListener;
        new ListenerHandler(this, this.listener, context.getMainLooper());
        this.uiListener = iUiListener;
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        ReportingUiListener reportingUiListener = this.listener;
        if (reportingUiListener != null) {
            reportingUiListener.onCancel();
        }
        super.onBackPressed();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before super.onCreate and
        // setContentView install the content.
        requestWindowFeature(1);
        super.onCreate(bundle);

        String label = "test";
        TextView textView = new TextView((Context) this.contextRef.get());
        textView.setText(label);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        webView = new K3.a_2((Context) this.contextRef.get());
        webView.setLayoutParams(params);

        container = new FrameLayout((Context) this.contextRef.get());
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        container.addView(webView);
        setContentView(container);

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the task runs after onCreate returns rather than during
        // it.
        handler.post(new TaskRunnableInternals(0, this));

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(chromeClient);
        webView.clearFormData();
        WebSettings settings = webView.getSettings();
        // Everything below, including loading the url, runs only when the web view returns
        // settings; with null settings the dialog stays empty.
        if (settings != null) {
            // A failure in any of these three calls is logged, and the remaining settings are
            // still applied.
            try {
                settings.setSavePassword(false);
                settings.setAllowFileAccess(false);
                settings.setAllowFileAccessFromFileURLs(false);
            } catch (Exception e9) {
                M3.a_2.m("openSDK_LOG.SystemUtils", "Exception", e9);
            }
            settings.setSaveFormData(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setNeedInitialFocus(false);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setJavaScriptEnabled(true);
            // The database path needs a live context, so database storage is enabled only while
            // the weak reference still resolves. The path is the app's private databases
            // directory.
            if (this.contextRef.get() != null) {
                settings.setDatabaseEnabled(true);
                String dbPath = ((Context) this.contextRef.get()).getApplicationContext().getDir("databases", 0).getPath();
                settings.setDatabasePath(dbPath);
            }
            // The next line registers a JsInterfaceHolder in the bridge's map under the name
            // sdk_js_if before loadUrl is called.
            settings.setDomStorageEnabled(true);
            ((HashMap) jsBridge.a).put("sdk_js_if", new JsInterfaceHolder());
            webView.loadUrl(this.url);
            webView.setLayoutParams(fullScreenParams);
            // Visibility 4 is INVISIBLE. WebClient.onPageFinished sets it back to VISIBLE (0), so
            // the page appears only once a load has finished.
            webView.setVisibility(4);
        }
    }

    /** The web view client of this dialog (mode 0 of the merged HostWebViewClient). */
    public static final class WebClient extends WebViewClient {
        /**
         * The owning dialog, used for its web view, listener, context and dismiss.
         */
        public final AuthDialog target;

        public WebClient(AuthDialog target) {
            this.target = target;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Reveals the web view hidden at the end of onCreate; runs on every finished page, not
            // only the first.
            this.target.webView.setVisibility(0);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            M3.a_2.C("openSDK_LOG.TDialog", "Webview loading URL: " + str);
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            AuthDialog authDialog = this.target;
            // Any load error ends the flow. The error is reported with the failing URL, a short
            // toast is shown if the context is still alive, and the dialog is dismissed.
            authDialog.listener.onError(new UiError(errorCode, description, failingUrl));
            Reference reference = authDialog.contextRef;
            if (reference != null && reference.get() != null) {
                Toast.makeText((Context) authDialog.contextRef.get(), "网络连接异常或系统错误", 0).show();
            }
            authDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            M3.a_2.C("openSDK_LOG.TDialog", "Redirect URL: " + url);
            O3.j_2 config = O3.j_2.a();
            AuthDialog authDialog = this.target;
            // Success is a URL starting with the prefix returned by config.b, which receives the
            // literal auth prefix as its second argument. The value O3.h_2.F builds from the URL
            // goes to onComplete, which casts it to a JsonObject.
            boolean startsWith = url.startsWith(config.b((Context) authDialog.contextRef.get(), "auth://tauth.qq.com/"));
            boolean z = true;
            if (startsWith) {
                authDialog.listener.onComplete(O3.h_2.F(url));
                // isShowing avoids dismissing again when a redirect arrives after the dialog has
                // closed.
                if (authDialog.isShowing()) {
                    authDialog.dismiss();
                }
            } else if (url.startsWith("auth://cancel")) {
                authDialog.listener.onCancel();
                if (authDialog.isShowing()) {
                    authDialog.dismiss();
                }
            } else if (url.startsWith("auth://close")) {
                if (authDialog.isShowing()) {
                    authDialog.dismiss();
                }
            } else if (!url.startsWith("download://") && !url.endsWith(".apk")) {
                if (!url.startsWith("auth://progress")) {
                    z = false;
                }
            } else {
                // A failed parse or a missing handler for the intent is swallowed; the navigation
                // stays blocked.
                try {
                    Uri parse = url.startsWith("download://") ? Uri.parse(Uri.decode(url.substring(11))) : Uri.parse(Uri.decode(url));
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an
                    // activity.
                    intent.addFlags(268435456);
                    Reference reference = authDialog.contextRef;
                    if (reference != null && reference.get() != null) {
                        ((Context) reference.get()).startActivity(intent);
                    }
                } catch (Exception unused) {
                }
            }
            return z;
        }
    }
}
