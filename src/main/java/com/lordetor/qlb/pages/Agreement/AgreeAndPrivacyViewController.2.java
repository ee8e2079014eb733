package com.lordetor.qlb.pages.Agreement;


import agreement.CallbackAction;
import agreement.SectionType;
import agreement.TabSelectListener;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.campus.ShareUtils;
import app.emoji.BackPressedCallback;
import app.task2.HostWebViewClient;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import com.bumptech.glide.b_2;
import com.google.android.material.tabs.TabLayout;

import compat.CampusNotice;

import insets.InsetsListener;

import java.util.Locale;
import java.util.WeakHashMap;

import tabs.TabItem;

public final class AgreeAndPrivacyViewController extends AppCompatActivity {

    public ConstraintLayout rootLayout;
    public TabLayout tabLayout;
    public WebView webView;
    public ProgressBar loadingProgress;
    public NestedScrollView scrollView;
    public TextView contentTextView;
    public boolean directLoad;
    public SpannableStringBuilder agreementText;
    public SpannableStringBuilder privacyText;
    public int agreementType;
    public String agreementUrl;

    public final void loadSection(int section) {
        // The section is recorded before the branch, so directLoad mode keeps it too.
        this.agreementType = section;
        if (directLoad) {
            showAgreementContent(section);
            return;
        }

        View pageView = this.webView;
        if (pageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // The views are switched to WebView, spinner on and text hidden before loadUrl, so the
        // previous section's text is not left showing.
        pageView.setVisibility(View.VISIBLE);
        View scrollContainer = this.scrollView;
        if (scrollContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }

        scrollContainer.setVisibility(View.GONE);
        View progressView = this.loadingProgress;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingProgress");
            throw null;
        }

        progressView.setVisibility(View.VISIBLE);
        // section 1 is the privacy policy, anything else the user agreement
        String pageUrl = section == 1 ? "https://docs.example/app/privacypage" : "https://docs.example/app/agreementpage";
        WebView pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        pageWebView.loadUrl(pageUrl);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Carrier authentication terms: only a https url with a host is shown, otherwise the screen closes
        if (Intrinsics.areEqual(this.getIntent().getAction(), this.getPackageName() + ".CARRIER_AUTH_PROTOCOL")) {
            String urlString = this.getIntent().getStringExtra("url");
            Uri uri;
            if (urlString != null) {
                uri = Uri.parse(urlString);
            } else {
                uri = null;
            }

            String scheme;
            String lowerScheme;
            if (uri != null && (scheme = uri.getScheme()) != null) {
                // Locale.ROOT keeps the comparison independent of the device language, so "HTTPS"
                // and "https" both pass. A missing extra or a url without a scheme leaves
                // lowerScheme null, which fails the check and closes the screen.
                lowerScheme = scheme.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
            } else {
                lowerScheme = null;
            }

            if (!Intrinsics.areEqual(lowerScheme, "https")) {
                this.finish();
                return;
            }

            // uri cannot be null here, because a non-null lowerScheme requires it.
            String host = uri.getHost();
            if (host == null || StringUtils.isBlank(host)) {
                this.finish();
                return;
            }

            // agreementUrl is assigned only after both the https and host checks pass. A non-null
            // value therefore always means a validated carrier url, and later steps use it to
            // enable JavaScript, hide the tabs and take the carrier branch.
            this.agreementUrl = urlString;
        }
        b_2.K(this.getWindow(), false);
        this.setContentView(2131492892);
        ConstraintLayout layout = (ConstraintLayout) this.findViewById(2131296912);
        this.rootLayout = layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            throw null;
        }

        InsetsListener insetsListener = new InsetsListener(2);
        CampusNotice.setWindowInsetsListener(layout, insetsListener);
        View rootView = this.rootLayout;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            throw null;
        }

        // The request makes the listener just installed receive the current insets at least once.
        rootView.requestApplyInsets();
        this.tabLayout = (TabLayout) this.findViewById(2131296954);
        this.webView = (WebView) this.findViewById(2131296482);
        this.loadingProgress = (ProgressBar) this.findViewById(2131296676);
        this.scrollView = (NestedScrollView) this.findViewById(2131296925);
        TextView textView = (TextView) this.findViewById(2131296472);
        this.contentTextView = textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        textView.setTextSize(ShareUtils.scaledTextSize(this, 34.0F));
        TextView contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // The first argument adds 8dp in pixels of fixed spacing, and the second multiplies line
        // height by 1.2.
        contentView.setLineSpacing(ShareUtils.dpToPx(this, 8.0F), 1.2F);
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        // Mask 1 is Linkify.WEB_URLS. It only affects text set after this call, so it must stay
        // before the content is assigned.
        contentView.setAutoLinkMask(1);
        contentView = this.contentTextView;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            throw null;
        }

        contentView.setPadding((int) ShareUtils.dpToPx(this, 40.0F), (int) ShareUtils.dpToPx(this, 24.0F),
                (int) ShareUtils.dpToPx(this, 40.0F), (int) ShareUtils.dpToPx(this, 40.0F));
        WebView pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // JavaScript only for the carrier page passed in by url
        pageWebView.getSettings().setJavaScriptEnabled(this.agreementUrl != null);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        pageWebView.getSettings().setDomStorageEnabled(false);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // -1 is 0xFFFFFFFF, opaque white.
        pageWebView.setBackgroundColor(-1);
        pageWebView = this.webView;
        if (pageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        pageWebView.setWebViewClient(new HostWebViewClient(1, this));
        TabLayout tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        // Tab order fixes the indices: tab 0 is the user agreement and tab 1 the privacy policy.
        // This matches the section numbers used by loadSection and the h(section) lookup below.
        TabItem tab = tabs.i();
        tab.setText("用户协议");
        tabs.b(tab);
        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        tab = tabs.i();
        tab.setText("隐私政策");
        tabs.b(tab);
        ((ImageButton) this.findViewById(2131296375)).setOnClickListener(new CallbackAction(this, 0));
        // Carrier mode hides the tabs, shows a title instead and returns before the tab listener
        // and loadSection run, so agreementType keeps its default of 0.
        if (this.agreementUrl != null) {
            View tabView = this.tabLayout;
            if (tabView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }

            tabView.setVisibility(View.GONE);
            TextView titleView = new TextView(this);
            String name = this.getIntent().getStringExtra("name");
            String title;
            // A missing "name" extra falls back to a fixed title.
            if (name == null) {
                title = "认证服务条款";
            } else {
                title = name;
            }

            titleView.setText(title);
            titleView.setTextSize(17.0F);
            // -13421773 is 0xFF333333, an opaque dark gray.
            titleView.setTextColor(-13421773);
            ((LinearLayout) this.findViewById(2131296617)).addView(titleView);
            // The callback is registered with this activity as lifecycle owner, so it is tied to
            // the activity's lifecycle.
            this.getOnBackPressedDispatcher().a(this, new BackPressedCallback(this, 1));
            pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            String url = this.agreementUrl;
            // This cannot fail, because the enclosing branch already required agreementUrl to be
            // non-null.
            Intrinsics.checkNotNull(url);
            pageWebView.loadUrl(url);
            return;
        }

        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        tabs.a(new TabSelectListener(this, 0));
        String sectionName = this.getIntent().getStringExtra("initial_section");
        SectionType sectionType = SectionType.USER_AGREEMENT;
        if (sectionName != null) {
            try {
                sectionType = SectionType.valueOf(sectionName);
            } catch (IllegalArgumentException e) {
                // unknown section names fall back to the user agreement
            }
        }

        int section;
        // Only PRIVACY_POLICY maps to 1. Every other value, including the fallback, maps to 0.
        if (sectionType != SectionType.PRIVACY_POLICY) {
            section = 0;
        } else {
            section = 1;
        }

        tabs = this.tabLayout;
        if (tabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }

        TabItem selectedTab = tabs.h(section);
        // If no tab exists at that index, nothing is selected, but loadSection still loads the
        // page.
        if (selectedTab != null) {
            selectedTab.select();
        }

        this.loadSection(section);
    }

    @Override
    public final void onDestroy() {
        // webView stays null when onCreate finished early on a rejected carrier url, because that
        // return comes before any view lookup.
        if (this.webView != null) {
            WebView pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            // Loading is stopped before destroy() releases the WebView, and super.onDestroy() runs
            // last.
            pageWebView.stopLoading();
            pageWebView = this.webView;
            if (pageWebView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }

            pageWebView.destroy();
        }

        super.onDestroy();
    }
}
