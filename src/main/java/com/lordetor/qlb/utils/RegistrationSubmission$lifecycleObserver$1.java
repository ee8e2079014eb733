/*
 * Holds a RegistrationLoadingDialog and, when b is called with a LifecycleOwner, completes that
 * dialog with the string "released"; the owner argument is not used.
 */
package com.lordetor.qlb.utils;

import androidx.lifecycle.e;
import androidx.lifecycle.LifecycleOwner;
import app.campus.RegistrationLoadingDialog;

public final class RegistrationSubmission$lifecycleObserver$1 implements e {
    public final RegistrationLoadingDialog loadingDialog;

    public RegistrationSubmission$lifecycleObserver$1(RegistrationLoadingDialog registrationLoadingDialog) {
        this.loadingDialog = registrationLoadingDialog;
    }

    @Override
    public final void b(LifecycleOwner owner) {
        this.loadingDialog.complete("released");
    }
}
