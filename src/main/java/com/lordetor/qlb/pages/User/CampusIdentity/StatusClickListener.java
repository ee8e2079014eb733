/*
 * Click listener shared by CampusStatusView's buttons: kind 0 calls onRetry, kind 1 calls
 * onInvite, and any other kind calls onBack, each read from the owner at click time.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.view.View;

public final class StatusClickListener implements View.OnClickListener {
    public final int kind;
    public final CampusStatusView owner;

    public StatusClickListener(CampusStatusView campusStatusView, int i2) {
        this.kind = i2;
        this.owner = campusStatusView;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        switch (i2) {
            case 0: {
                // A null callback makes the click a no-op. Because the field is read on each
                // click, setting it after the listener is attached still takes effect.
                kotlin.jvm.functions.Function0 onRetry = this.owner.onRetry;
                if (onRetry != null) {
                    onRetry.invoke();
                }
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function0 onInvite = this.owner.onInvite;
                if (onInvite != null) {
                    onInvite.invoke();
                }
                return;
            }
            default: {
                kotlin.jvm.functions.Function0 onBack = this.owner.onBack;
                if (onBack != null) {
                    onBack.invoke();
                }
                return;
            }
        }
    }
}
