/*
 * Applies the result of an asynchronous load to a CampusIdentityController: mode 0 stores a
 * CampusVerificationConfig, and any other mode stores a CampusVerificationStatus. Both first
 * compare the sequence number captured at request time with the controller's requestId and drop
 * the result when they differ. They then set the matching loaded flag and call refreshUi. A status
 * that newly reaches VERIFIED also posts a DispatchRunnable2 to the root view when the controller
 * has a callback.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.view.View;

import app.pages.DispatchRunnable2;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigStatusHandler implements kotlin.jvm.functions.Function1 {
    /**
     * The controller's requestId at the time the request was made.
     */
    public final int expectedSeq;
    public final CampusIdentityController controller;
    public final int mode;

    @Override
    public Object invoke(Object o1) {

        switch (mode)
        {
            case 0:
                CampusVerificationConfig campusVerificationConfig = (CampusVerificationConfig) o1;
                CampusIdentityController campusIdentityController = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController, "this$0");
                Intrinsics.checkNotNullParameter(campusVerificationConfig, "it");
                // Example: a load started with sequence 3, then a reload raised requestId to 4;
                // the late reply for 3 returns here and leaves the page untouched.
                if (expectedSeq != campusIdentityController.requestId) return kotlin.Unit.INSTANCE;
                campusIdentityController.pageData = campusVerificationConfig;
                campusIdentityController.configLoaded = true;
                campusIdentityController.refreshUi();
                break;
            default:
                CampusVerificationStatus campusVerificationStatus = (CampusVerificationStatus) o1;
                CampusIdentityController campusIdentityController2 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController2, "this$0");
                Intrinsics.checkNotNullParameter(campusVerificationStatus, "it");
                if (expectedSeq != campusIdentityController2.requestId) return kotlin.Unit.INSTANCE;
                // The previous state must be read before identityState is overwritten below. A
                // null previous state with VERIFIED now gives true, while VERIFIED twice gives
                // false, so the callback fires once per transition.
                CampusVerificationStatus campusVerificationStatus2 = campusIdentityController2.identityState;
                // true when this status is the first one that reports a verified state
                boolean z = (campusVerificationStatus2 == null ? null : campusVerificationStatus2.state) != CampusVerificationState.VERIFIED && campusVerificationStatus.state == CampusVerificationState.VERIFIED;
                campusIdentityController2.identityState = campusVerificationStatus;
                campusIdentityController2.profileLoaded = true;
                campusIdentityController2.refreshUi();
                if (!z || campusIdentityController2.callback == null) return kotlin.Unit.INSTANCE;
                View view = campusIdentityController2.root;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                int i = expectedSeq;
                CampusIdentityController campusIdentityController3 = controller;
                // Posted rather than run inline, so it runs from the UI queue after this refresh
                // has finished.
                view.post(new DispatchRunnable2(i, campusIdentityController3, 2));
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The name the config parser calls this by. */
    public final void c(Object value) {
        invoke(value);
    }

    public ConfigStatusHandler(int expectedSeq, int mode, CampusIdentityController campusIdentityController) {
        this.mode = mode;
        this.expectedSeq = expectedSeq;
        this.controller = campusIdentityController;
    }
}
