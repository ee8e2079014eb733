/*
 * Click listener shared by the choices of a PublishModeModal, with mode picking which one: 0 for
 * image mode, 1 for text mode, and any other value for close. Each branch hides the modal first
 * and then calls the matching callback field of the modal if one is set, so the callback runs with
 * the modal already gone.
 */
package app.campus;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final PublishModeModal owner;

    public HideOnClickListener(PublishModeModal publishModeModal, int mode) {
        this.mode = mode;
        this.owner = publishModeModal;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
            case 0:
                PublishModeModal publishModeModal = this.owner;
                Intrinsics.checkNotNullParameter(publishModeModal, "this$0");
                // 8 is View.GONE, so the hidden modal also gives up its layout space.
                publishModeModal.setVisibility(8);
                kotlin.jvm.functions.Function0 supplier = publishModeModal.onImageModeSelected;
                if (supplier != null) {
                    supplier.invoke();
                }
                break;
            case 1:
                PublishModeModal publishModeModal2 = this.owner;
                Intrinsics.checkNotNullParameter(publishModeModal2, "this$0");
                publishModeModal2.setVisibility(8);
                kotlin.jvm.functions.Function0 supplier2 = publishModeModal2.onTextModeSelected;
                if (supplier2 != null) {
                    supplier2.invoke();
                }
                break;
            // Any mode other than 0 or 1 lands here, so an unexpected value closes the modal.
            default:
                PublishModeModal publishModeModal3 = this.owner;
                Intrinsics.checkNotNullParameter(publishModeModal3, "this$0");
                publishModeModal3.setVisibility(8);
                kotlin.jvm.functions.Function0 supplier3 = publishModeModal3.onCloseModal;
                if (supplier3 != null) {
                    supplier3.invoke();
                }
                break;
        }
    }
}
