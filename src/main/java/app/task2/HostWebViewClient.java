/*
 * Routes WebViewClient callbacks to one of two screens chosen by mode, casting the target to the
 * screen type in each callback; any other mode gets the default behaviour. For the agreement
 * screen it shows a loading indicator while a page loads and hides it on finish. It also reports
 * main-frame load errors through updateLoadState and filters navigation. With an external
 * agreementUrl only http and https links load; otherwise links to the privacy or agreement page
 * switch tabs, and other web links open outside the app. For the campus screen it only filters
 * navigation, loading nothing but its own page while the session is valid.
 */
package app.task2;


import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;


import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared web view client: mode 1 serves the agreement page, mode 2 the campus onsite page. (Mode 0,
 * the QQ SDK's auth dialog client that the optimiser merged in, is AuthDialog.WebClient.)
 */
public final class HostWebViewClient extends WebViewClient {
    /**
     * The target's type depends on mode: AgreeAndPrivacyViewController for 1,
     * CampusOnsiteActivity for 2. Any other pairing throws ClassCastException on the first
     * callback that casts it.
     */
    public final Object target;
    /**
     * Selects the branch in each callback; fixed at construction along with target.
     */
    public final int mode;

    public HostWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Only mode 1 does extra work here; mode 2 gets the default.
        switch (this.mode) {
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                View view = controller.loadingProgress;
                if (view == null) {
                    // loadingProgress is a late-initialised property; reaching here before it is
                    // set throws at once instead of failing later with a null pointer.
                    Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
                    throw null;
                }
                view.setVisibility(8);
                // The carrier script is injected only when the screen shows an external agreement
                // URL.
                if (controller.agreementUrl != null) {
                    // A null url is parsed as an empty string, whose host is null, so nothing is
                    // injected.
                    Uri uri = Uri.parse(url != null ? url : "");
                    String str = null;
                    String host = uri != null ? uri.getHost() : null;
                    if (host != null) {
                        // Lowercased with Locale.ROOT so the host comparison does not depend on
                        // the device locale.
                        str = host.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(str, "toLowerCase(...)");
                    }
                    if (Intrinsics.areEqual(str, "wap.cmpassport.com") && webView != null) {
                        // The script hides every link, button or clickable element whose
                        // whitespace-stripped text equals a fixed label, then keeps hiding new
                        // ones through a MutationObserver. It stores itself on window, so a second
                        // injection into the same page reruns that function instead of adding
                        // another observer.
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
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                // With directLoad set, the indicator is never shown.
                if (!controller.directLoad) {
                    View view = controller.loadingProgress;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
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
            case 1:
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                // The legacy error callback: any error it receives refreshes the load state for
                // the current agreementType.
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
                // Returning false lets the web view load the URL itself, which is what happens
                // when the request or its URL is missing.
                if (request == null) {
                    return false;
                }
                Uri url = request.getUrl();
                String uri = url != null ? url.toString() : null;
                if (uri == null) {
                    return false;
                }
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) obj;
                // For an external agreement page the scheme is lowercased, so HTTPS links load.
                // tel:123, or a URL with no scheme (null), is swallowed with no action.
                if (controller.agreementUrl != null) {
                    Set schemes = SetsKt.setOf(new String[]{"https", "http"});
                    String scheme = Uri.parse(uri).getScheme();
                    String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                    if (!CollectionsKt.contains(schemes, lowerCase)) {
                        z = true;
                    }
                    return z;
                } else if (StringsKt.contains(uri, "/app/privacypage", false)) {
                    if (controller.agreementType == 1) {
                        return true;
                    }
                    TabLayout tabLayout = controller.tabLayout;
                    if (tabLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        throw null;
                    }
                    // Returns true even when the tab is missing, so the link never loads inside
                    // this web view.
                    TabLayout.Tab tab = tabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.select();
                        return true;
                    }
                    return true;
                } else if (StringsKt.contains(uri, "/app/agreementpage", false)) {
                    if (controller.agreementType == 0) {
                        return true;
                    }
                    TabLayout tabLayout2 = controller.tabLayout;
                    if (tabLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        throw null;
                    }
                    TabLayout.Tab tab2 = tabLayout2.getTabAt(0);
                    if (tab2 != null) {
                        tab2.select();
                        return true;
                    }
                    return true;
                } else if (StringsKt.startsWith(uri, "http://", false) || StringsKt.startsWith(uri, "https://", false)) {
                    try {
                        controller.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                        return true;
                    } catch (Exception unused) {
                        return true;
                    }
                } else {
                    return false;
                }
            case 2:
                // Both arguments must be non-null, or these checks throw.
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // Returns false, letting the page load, only for a main-frame request whose URL is
                // exactly pageUrl while the session is valid. Sub-frame requests, other URLs and
                // any request after the session expires are blocked.
                return !(((CampusOnsiteActivity) obj).isSessionValid() && request.isForMainFrame() && Intrinsics.areEqual(request.getUrl().toString(), ((CampusOnsiteActivity) obj).pageUrl));
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        switch (this.mode) {
            case 1:
                // Only main-frame failures change the load state; a failed image or script inside
                // an otherwise loaded page is ignored.
                if (request != null && request.isForMainFrame()) {
                    AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) this.target;
                    AgreeAndPrivacyViewController.updateLoadState(controller, controller.agreementType);
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, request, webResourceError);
                return;
        }
    }
}
