/*
 * Click handler for an image in a profile adapter holder. When a talk controller is set it opens
 * the preview through that controller; otherwise it shows a standalone ImagePreviewDialog on
 * fullUrl built from the stored context.
 */
package app.bcp;

import android.content.Context;
import android.view.View;

import app.campus.ImagePreviewDialog;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import kotlin.jvm.internal.Intrinsics;

public final class FullUrlClickListener implements View.OnClickListener {

    public final ProfileAdapterHolder item;
    public final String fullUrl;
    /**
     * May be null; whether it is set decides which preview opens, and context is used only when it
     * is null.
     */
    public final BcptalkController talkController;
    public final Context context;
    public final int mode;

    public FullUrlClickListener(BcptalkController talkController, ProfileAdapterHolder profileAdapterHolder, Context context, String str, int mode) {
        this.mode = mode;
        this.talkController = talkController;
        this.item = profileAdapterHolder;
        this.context = context;
        this.fullUrl = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ProfileAdapterHolder profileAdapterHolder = this.item;
                String fullUrl = this.fullUrl;
                // Throws NullPointerException when fullUrl is null, even on the controller path,
                // which never uses the URL.
                Intrinsics.checkNotNullParameter(fullUrl, "$fullUrl");
                BcptalkController talkController = this.talkController;
                if (talkController != null) {
                    // The controller gets the holder and index 0, not the URL.
                    talkController.showImagePreview(profileAdapterHolder, 0);
                } else {
                    Context context = this.context;
                    new ImagePreviewDialog(context, fullUrl, true, 12).show();
                }
                break;
            default:
                ProfileAdapterHolder profileAdapterHolder2 = this.item;
                String fullUrl2 = this.fullUrl;
                Intrinsics.checkNotNullParameter(fullUrl2, "$fullUrl");
                BcptalkController talkController2 = this.talkController;
                if (talkController2 != null) {
                    talkController2.showImagePreview(profileAdapterHolder2, 0);
                } else {
                    Context context2 = this.context;
                    new ImagePreviewDialog(context2, fullUrl2, true, 12).show();
                }
                break;
        }
    }
}
