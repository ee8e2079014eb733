package app.task2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Dialog that hosts an auth page in a web view driven by HostWebViewClient mode 0.
 */
public final class AuthDialog extends BaseAuthDialog {

    public static WeakReference sharedRef = null;
    public static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
    public static Toast toast = null;

    public final WeakReference contextRef;

    public final String url;

    public final IUiListener uiListener;

    public final ReportingUiListener listener;

    public K3.a_2 webView;
    public FrameLayout container;

    public AuthDialog(Context context, String url, IUiListener iUiListener, QQToken qQToken) {
        super(context);
        // The context is held weakly so the dialog does not keep it alive.
        this.contextRef = new WeakReference(context);
        this.url = url;
        qQToken.getAppId();
        ReportingUiListener reportingUiListener = new ReportingUiListener();
        new WeakReference(context);
        // An empty prefix makes every reported event name "_H5".
        reportingUiListener.actionPrefix = "";
        reportingUiListener.actionUrl = url;
        reportingUiListener.delegate = iUiListener;
        this.listener = reportingUiListener;
        new ListenerHandler(this, this.listener, context.getMainLooper());
        this.uiListener = iUiListener;
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        // The cancel is reported before super dismisses the dialog. After that the delegate is
        // cleared, so it is not notified again.
        ReportingUiListener reportingUiListener = this.listener;
        if (reportingUiListener != null) {
            reportingUiListener.onCancel();
        }
        super.onBackPressed();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        // Feature 1 (no title) must be requested before setContentView.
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
        handler.post(new TaskRunnable(0, this));

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new HostWebViewClient(0, this));
        webView.setWebChromeClient(chromeClient);
        webView.clearFormData();
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // If one of these setters throws, the exception is logged and the remaining settings
            // are still applied.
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
            // The database path is set only while the context is reachable.
            if (this.contextRef.get() != null) {
                settings.setDatabaseEnabled(true);
                String dbPath = ((Context) this.contextRef.get()).getApplicationContext().getDir("databases", 0).getPath();
                settings.setDatabasePath(dbPath);
            }
            settings.setDomStorageEnabled(true);
            ((HashMap) jsBridge.a).put("sdk_js_if", new JsInterfaceHolder());
            webView.loadUrl(this.url);
            webView.setLayoutParams(fullScreenParams);
            // The view stays invisible until onPageFinished in mode 0 shows it. fullScreenParams
            // is one shared static match-parent instance.
            webView.setVisibility(4);
        }
    }
}
