/*
 * Routes a back press to one of several screens or widgets, chosen by the integer kind fixed at
 * construction. The stored owner is cast to the type that kind expects, so a kind paired with an
 * owner of another type throws ClassCastException on back. Most cases remove one layer of
 * on-screen state per press, and close the screen only when nothing is left to hide.
 */
package app.emoji;

import app.bcp.LambdaDispatcher;

import android.view.View;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import app.settings.EditNtCoverBgCallback;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    /**
     * Starts disabled, so handleOnBackPressed is not reached until a caller enables it.
     */
    public BackPressedCallback(int kind, Object owner) {
        super(false);
        this.kind = kind;
        this.owner = owner;
    }

    public BackPressedCallback(AppCompatActivity activity, int kind) {
        super(true);
        this.kind = kind;
        this.owner = activity;
    }

    /**
     * Always kind 0; enabled says whether the panel counts as shown when this is built.
     */
    public BackPressedCallback(EmojiPanelLayout panel, boolean enabled) {
        super(enabled);
        this.kind = 0;
        this.owner = panel;
    }

    /**
     * Always kind 3, which passes the press back to the dispatcher together with this callback.
     */
    public BackPressedCallback(boolean enabled, LambdaDispatcher dispatcher) {
        super(enabled);
        this.kind = 3;
        this.owner = dispatcher;
    }

    @Override
    public final void handleOnBackPressed() {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                ((EmojiPanelLayout) owner).hidePanel();
                return;
            case 1: {
                AgreeAndPrivacyViewController controller = (AgreeAndPrivacyViewController) owner;
                WebView webView = controller.webView;
                // Back walks the web view's history first, and the screen finishes only when there
                // is no page to return to.
                if (webView.canGoBack()) {
                    controller.webView.goBack();
                } else {
                    controller.finish();
                }
                return;
            }
            case 2:
                ((BcpeditController) owner).hideRecoverOverlay();
                return;
            case 3:
                ((LambdaDispatcher) owner).invoke(this);
                return;
            case 5: {
                EditNtCoverBgViewController controller = (EditNtCoverBgViewController) owner;
                controller.confirmLeave(new EditNtCoverBgCallback(controller, 6));
                return;
            }
            // Every kind not listed above, including 4, lands here and expects the photo picker as
            // owner.
            default: {
                AppPhotoPickerActivity activity = (AppPhotoPickerActivity) owner;
                View previewContainer = activity.previewContainer;
                // 0 is VISIBLE: an open preview is closed first, then a visible album list is set
                // to GONE (8), and only with both hidden does the picker finish with
                // RESULT_CANCELED (0).
                if (previewContainer.getVisibility() == 0) {
                    activity.hidePreview();
                } else {
                    View albumListContainer = activity.albumRecyclerView;
                    if (albumListContainer.getVisibility() == 0) {
                        activity.albumRecyclerView.setVisibility(8);
                    } else {
                        activity.setResult(0);
                        activity.finish();
                    }
                }
                return;
            }
        }
    }
}
