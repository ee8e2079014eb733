package app.task2;

import A4.s_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;
import com.tencent.tauth.UiError;

import e4.B_2;
import e4.k;

import java.lang.ref.Reference;
import java.util.Locale;
import java.util.Set;

/**
 * Shared web view client: mode 0 serves the auth dialog, mode 1 the agreement page,
 * mode 2 the campus onsite page.
 */
public final class HostWebViewClient extends WebViewClient {
    /**
     * The target's type depends on mode: AuthDialog for 0, AgreeAndPrivacyViewController for 1,
     * CampusOnsiteActivity for 2. Any other pairing throws ClassCastException on the first
     * callback that casts it.
     */
    public final Object target;
    public final int mode;

    public HostWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                ((AuthDialog) this.target).webView.setVisibility(0);
                return;
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                View view = controller.loadingProgress;
                // An unset loadingProgress throws here instead of skipping the hide.
                if (view == null) {
                    s4.j_2.j("loadingProgress");
                    throw null;
                }
                view.setVisibility(8);
                // The script is injected only when agreementUrl is set and the host matches. A
                // null url parses as an empty string, which gives a null host. Lowercasing with
                // Locale.ROOT keeps the device locale from changing the compare.
                if (controller.agreementUrl != null) {
                    Uri uri = Uri.parse(url != null ? url : "");
                    String str = null;
                    String host = uri != null ? uri.getHost() : null;
                    if (host != null) {
                        str = host.toLowerCase(Locale.ROOT);
                        s4.j_2.d(str, "toLowerCase(...)");
                    }
                    if (s4.j_2.a(str, "wap.cmpassport.com") && webView != null) {
                        // The script hides every clickable element whose text, with whitespace
                        // removed, equals a fixed label, and keeps doing so on DOM mutations. The
                        // window-level guard makes a second injection into the same document rerun
                        // the hide instead of attaching another observer.
                        webView.evaluateJavascript("(function () {\n  if (location.hostname.toLowerCase() !== 'wap.cmpassport.com') return;\n  if (window.__qlbCarrierNavigation) { window.__qlbCarrierNavigation(); return; }\n  function hideDuplicateNavigation() {\n    document.querySelectorAll('a,button,input[type=\"button\"],input[type=\"submit\"],[role=\"button\"],[onclick]').forEach(function (el) {\n      var text = (el.tagName === 'INPUT' ? el.value : el.textContent) || '';\n      if (text.replace(/\\s+/g, '') === '返回上一页') el.style.setProperty('display', 'none', 'important');\n    });\n  }\n  window.__qlbCarrierNavigation = hideDuplicateNavigation;\n  hideDuplicateNavigation();\n  new MutationObserver(hideDuplicateNavigation).observe(document.documentElement, {childList: true, subtree: true, characterData: true});\n})();", null);
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                M3.a_2.C("openSDK_LOG.TDialog", "Webview loading URL: " + str);
                super.onPageStarted(webView, str, bitmap);
                return;
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                // With directLoad the progress view is never shown, although onPageFinished still
                // hides it.
                if (!controller.directLoad) {
                    View view = controller.loadingProgress;
                    if (view == null) {
                        s4.j_2.j("loadingProgress");
                        throw null;
                    }
                    view.setVisibility(0);
                    return;
                }
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                // The listener hears the error before the dialog is dismissed. The toast is shown
                // only while the context is still reachable.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                AuthDialog authDialog = (AuthDialog) this.target;
                authDialog.listener.onError(new UiError(errorCode, description, failingUrl));
                Reference reference = authDialog.contextRef;
                if (reference != null && reference.get() != null) {
                    Toast.makeText((Context) authDialog.contextRef.get(), "网络连接异常或系统错误", 0).show();
                }
                authDialog.dismiss();
                return;
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                // The four-argument error path has no main-frame check, so any error it receives
                // resets the controller's load state.
                AgreeAndPrivacyViewController.updateLoadState(controller, controller.agreementType);
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        boolean z = false;
        Object obj = this.target;
        switch (this.mode) {
            case 1:
                if (request == null) {
                    return false;
                }
                Uri url = request.getUrl();
                String uri = url != null ? url.toString() : null;
                if (uri == null) {
                    return false;
                }
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) obj;
                // With agreementUrl set, only http and https (compared lowercase) load in place.
                // Any other scheme, or none, returns true and is blocked.
                if (controller.agreementUrl != null) {
                    Set schemes = B_2.W(new String[]{"https", "http"});
                    String scheme = Uri.parse(uri).getScheme();
                    String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                    if (!k.u0(schemes, lowerCase)) {
                        z = true;
                    }
                    return z;
                } else if (A4.k.h0(uri, "/app/privacypage", false)) {
                    if (controller.agreementType == 1) {
                        return true;
                    }
                    TabLayout tabLayout = controller.tabLayout;
                    if (tabLayout == null) {
                        s4.j_2.j("tabLayout");
                        throw null;
                    }
                    // Tab index 1 pairs with agreementType 1, and index 0 with type 0.
                    r1.f_2 tab = tabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.a();
                        return true;
                    }
                    return true;
                } else if (A4.k.h0(uri, "/app/agreementpage", false)) {
                    if (controller.agreementType == 0) {
                        return true;
                    }
                    TabLayout tabLayout2 = controller.tabLayout;
                    if (tabLayout2 == null) {
                        s4.j_2.j("tabLayout");
                        throw null;
                    }
                    r1.f_2 tab2 = tabLayout2.getTabAt(0);
                    if (tab2 != null) {
                        tab2.a();
                        return true;
                    }
                    return true;
                } else if (s_2.e0(uri, "http://", false) || s_2.e0(uri, "https://", false)) {
                    try {
                        controller.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                        return true;
                    } catch (Exception unused) {
                        return true;
                    }
                } else {
                    // Everything else is left to the web view.
                    return false;
                }
            case 2:
                s4.j_2.e(webView, "view");
                s4.j_2.e(request, "request");
                // The page loads in place only when the session is valid, the request is for the
                // main frame, and the URL string equals pageUrl exactly. Every other request,
                // subframes included, is blocked.
                return !(((CampusOnsiteActivity) obj).isSessionValid() && request.isForMainFrame() && s4.j_2.a(request.getUrl().toString(), ((CampusOnsiteActivity) obj).pageUrl));
            default:
                // Mode 0 falls through to super, which passes the URL string to the two-argument
                // overload below.
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                break;
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
        M3.a_2.C("openSDK_LOG.TDialog", "Redirect URL: " + url);
        O3.j_2 config = O3.j_2.a();
        AuthDialog authDialog = (AuthDialog) this.target;
        boolean startsWith = url.startsWith(config.b((Context) authDialog.contextRef.get(), "auth://tauth.qq.com/"));
        boolean z = true;
        // In each auth branch the listener is told before dismiss. The dialog is dismissed only
        // while it is still showing.
        if (startsWith) {
            authDialog.listener.onComplete(O3.h_2.F(url));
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
            try {
                Uri parse = url.startsWith("download://") ? Uri.parse(Uri.decode(url.substring(11))) : Uri.parse(Uri.decode(url));
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not an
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

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        switch (this.mode) {
            case 1:
                // Subresource failures are ignored; only a main-frame failure resets the load
                // state.
                if (request != null && request.isForMainFrame()) {
                    AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                    AgreeAndPrivacyViewController.updateLoadState(controller, controller.agreementType);
                    return;
                }
                return;
            default:
                // For mode 0, super forwards main-frame errors to the four-argument overload,
                // which does the reporting.
                super.onReceivedError(webView, request, webResourceError);
                return;
        }
    }
}
