/*
 * Click handler for the two buttons of an IdentityCodeView: mode 0 toggles the code open or shut,
 * and any other mode forces the code to be fetched again.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class IdentityCardClickListener implements View.OnClickListener {
    public final int mode;
    public final IdentityCodeView view;

    @Override
    public void onClick(View v) {
        int i = mode;

        IdentityCodeView this$0 = this.view ;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (this$0.expanded) {
                    // reset also clears qrId, raises requestSeq and hides the image and status.
                    this$0.reset();
                    return;
                }

                // The first refresh checks the stored credentials and may hide the view. Only if
                // the view stays visible is it marked expanded, and the second refresh, now
                // expanded, starts the load.
                this$0.refresh();
                if(this$0.getVisibility() == View.VISIBLE){
                    this$0.expanded = true;
                    this$0.toggleButton.setText("收起身份码");
                    this$0.refresh();
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // forget the loaded code so that refresh() requests a new one
                this$0.qrId = null;
                this$0.refresh();
                return;
        }
    }

    public IdentityCardClickListener(IdentityCodeView view, int mode) {
        this.mode = mode;

        this.view = view;
    }
}
