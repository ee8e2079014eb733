package com.lordetor.qlb.pages.Agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import agreement.SectionType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job B5: the agreement / privacy viewer the login sheet's links open. */
@RunWith(RobolectricTestRunner.class)
public class AgreeAndPrivacyViewControllerTest {
    @Test
    public void thePrivacyLinkShowsThePolicyAndFallsBackToTheBuiltInText() {
        // the intent the login sheet's 《隐私政策》 link starts (TopicShareLinkSpan)
        AgreeAndPrivacyViewController viewer = Robolectric.buildActivity(AgreeAndPrivacyViewController.class,
                com.bumptech.glide.d_2.o(RuntimeEnvironment.getApplication(), SectionType.PRIVACY_POLICY)).setup().get();
        assertEquals(1, viewer.tabLayout.getSelectedTabPosition());
        String url = shadowOf(viewer.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app/privacypage"));

        // the page does not load: the built-in policy text is shown instead
        shadowOf(viewer.webView).getWebViewClient().onReceivedError(viewer.webView, -2, "offline", url);
        assertEquals(View.GONE, viewer.webView.getVisibility());
        assertEquals(View.VISIBLE, viewer.scrollView.getVisibility());
        assertTrue(viewer.contentTextView.getText().toString().startsWith("青乐伴隐私政策"));
    }
}
