/*
 * Routes clicks to a BcptalkController by the action code given at construction, with one listener
 * instance per code. Most codes forward to a single controller call. Code 1 requests the
 * background list from the service only when the page is idle and the user may edit, and code 7
 * toggles a banner that shows the full title. The banner's own listener uses code 8, which falls
 * to the default branch, so tapping the banner or the title again removes it;
 * dismissBannerRunnable also removes it after three seconds.
 */
package app.bcp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BcptalkClickListener implements View.OnClickListener {

    /**
     * The click action code; 0 to 7 are handled directly, and any other value, such as 8 from the
     * banner, dismisses the title banner.
     */
    public final int action;

    public final BcptalkController controller;

    public BcptalkClickListener(BcptalkController bcptalkController, int i) {
        this.action = i;
        this.controller = bcptalkController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        BcptalkController bcptalkController = this.controller;
        switch (this.action) {
            case 0:
                bcptalkController.onSupportNavigateUp();
                break;
            case 1:
                // Clicks are ignored while loading, while a panel or dialog is open, or when the
                // chat is restricted and the user lacks edit rights.
                if (!bcptalkController.loadState.loading && !bcptalkController.panelOpen && !bcptalkController.dialogOpen && (!bcptalkController.isRestricted() || bcptalkController.hasEditRight())) {
                    if (bcptalkController.isUploading) {
                        // An upload in progress blocks the request and shows an info toast for
                        // 2000 ms instead.
                        AppUtils.showToast(bcptalkController, "上传中，请稍候", 2000L, MessageType.INFO);
                        break;
                    } else {
                        // Sends an empty parameter map; the response is handled by BcpTalkCallback
                        // with code 1.
                        ApiClient.requestDefaults("https://service.example/bcp/getallbcpbg", kotlin.collections.MapsKt.emptyMap(), null, bcptalkController, null, new BcpTalkCallback(bcptalkController, 1), 20);
                        break;
                    }
                }
                break;
            case 2:
                bcptalkController.openSettings();
                break;
            case 3:
                bcptalkController.setInputExpanded(true);
                break;
            case 4:
                bcptalkController.showMembers();
                break;
            case 5:
                bcptalkController.showEmojiPanel();
                break;
            case 6:
                bcptalkController.setKeyboardVisible(false);
                break;
            case 7:
                // When a banner is already shown, this click dismisses it, which gives the title
                // tap its toggle behaviour.
                if (bcptalkController.titleBanner != null) {
                    bcptalkController.dismissTitleBanner();
                    break;
                } else {
                    String strO0 = bcptalkController.getFullTitle();
                    if (!StringsKt.isBlank(strO0)) {
                        bcptalkController.dismissTitleBanner();
                        LayoutInflater layoutInflaterFrom = LayoutInflater.from(bcptalkController);
                        ViewGroup viewGroup = bcptalkController.rootLayout;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                            throw null;
                        } else {
                            View viewInflate = layoutInflaterFrom.inflate(R.layout.unipates_header, viewGroup, false);
                            TextView textView = (TextView) viewInflate.findViewById(R.id.voice_char_duration);
                            // Unlimited lines let the whole title wrap instead of being cut off.
                            textView.setMaxLines(Integer.MAX_VALUE);
                            textView.setText(strO0);
                            View view = bcptalkController.titleDisplayContainer;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleDisplayContainer");
                                throw null;
                            } else {
                                // getBottom is 0 before layout. With widthPixels 1080, a bottom of
                                // 100 gives a topMargin of 100 + 8 (6 × 1080 / 750 = 8.64,
                                // truncated), while a bottom of 0 gives 172 (120 × 1080 / 750 =
                                // 172.8, truncated).
                                int bottom = view.getBottom();
                                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                                ViewGroup.MarginLayoutParams sizeLayoutParams = new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(-1, -2);
                                // Below the title container when it is laid out, otherwise a fixed offset (sizes scaled to a 750-unit screen width)
                                sizeLayoutParams.topMargin = bottom > 0 ? bottom + ((int) (6.0f * bcptalkController.getResources().getDisplayMetrics().widthPixels / 750.0f)) : (int) (120.0f * bcptalkController.getResources().getDisplayMetrics().widthPixels / 750.0f);
                                viewInflate.setLayoutParams(sizeLayoutParams);
                                // The banner starts transparent so that the animate call below
                                // fades it in over 200 ms.
                                viewInflate.setAlpha(0.0f);
                                // Elevation also scales with width: 12 × 1080 / 750 = 17.28 px on
                                // a screen 1080 px wide.
                                viewInflate.setElevation((bcptalkController.getResources().getDisplayMetrics().widthPixels * 12.0f) / 750.0f);
                                ViewGroup viewGroup2 = bcptalkController.rootLayout;
                                if (viewGroup2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                                    throw null;
                                } else {
                                    viewGroup2.addView(viewInflate);
                                    // Recording the banner makes the next title click take the
                                    // dismiss branch.
                                    bcptalkController.titleBanner = viewInflate;
                                    viewInflate.animate().alpha(1.0f).setDuration(200L).start();
                                    viewInflate.setOnClickListener(new BcptalkClickListener(bcptalkController, 8));
                                    viewInflate.bringToFront();
                                    // The shared dismissBannerRunnable hides the banner after 3000
                                    // ms unless it has been dismissed first.
                                    viewInflate.postDelayed(bcptalkController.dismissBannerRunnable, 3000L);
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            default:
                // Reached by code 8 from the banner's own click listener and by any unknown code.
                bcptalkController.dismissTitleBanner();
                break;
        }
    }
}
