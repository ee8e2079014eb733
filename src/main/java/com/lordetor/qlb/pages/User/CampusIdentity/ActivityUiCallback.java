/*
 * Receives a CampusVerificationResultNotice as its single argument, clears the pending-check flag
 * held by CampusRegistrationHelper, and hands the notice to a CampusVerificationRunnable on the
 * activity's UI thread. The runnable also gets the activity, message, callback, request code and
 * action captured at construction. The method returns Unit.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUiCallback implements kotlin.jvm.functions.Function1 {
    public final Activity activity;
    public final String message;
    public final kotlin.jvm.functions.Function1 callback;
    public final int requestCode;
    public final kotlin.jvm.functions.Function0 action;

    @Override
    public Object invoke(Object o) {
        Activity activity = this.activity;
        String message = this.message;
        kotlin.jvm.functions.Function1 callback = this.callback;
        int requestCode = this.requestCode;
        kotlin.jvm.functions.Function0 action = this.action;
        CampusVerificationResultNotice notice = (CampusVerificationResultNotice) o;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        CampusRegistrationHelper.pendingCheck = false;
        // runOnUiThread runs the runnable at once when called on the main thread and queues it
        // otherwise, so the flag is already cleared when the runnable executes.
        activity.runOnUiThread(new CampusVerificationRunnable(message,activity,callback,requestCode,action, notice));
        return kotlin.Unit.INSTANCE;
    }

    public ActivityUiCallback(Activity activity, String message, kotlin.jvm.functions.Function1 callback, int requestCode, kotlin.jvm.functions.Function0 action){
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        this.requestCode = requestCode;
        this.action = action;
    }
}
