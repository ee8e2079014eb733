package agreement;

import android.view.View;

import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;

/** Click actions of the agreement screen: 0 closes it, 1 retries the page that failed to load. */
public final class CallbackAction implements View.OnClickListener {
    public final AgreeAndPrivacyViewController controller;
    public final int id;

    public CallbackAction(AgreeAndPrivacyViewController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0) {
            controller.finish();
            return;
        }
        // The retry hint is only shown for a carrier url, so that url is loaded again.
        controller.scrollView.setVisibility(View.GONE);
        controller.webView.setVisibility(View.VISIBLE);
        controller.loadingProgress.setVisibility(View.VISIBLE);
        controller.webView.loadUrl(controller.agreementUrl);
    }
}
