package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;

/**
 * Takes a verification result notice and clears CampusRegistrationHelper.pendingCheck. It then
 * hands the message, callback, request code, action and notice to the UI thread.
 */
public final class ActivityUiCallback implements r4.l_2 {
    public final Activity activity;
    public final String message;
    public final r4.l_2 callback;
    public final int requestCode;
    public final r4.a_2 action;

    @Override
    public Object c(Object o) {
        Activity activity = this.activity;
        String message = this.message;
        r4.l_2 callback = this.callback;
        int requestCode = this.requestCode;
        r4.a_2 action = this.action;
        CampusVerificationResultNotice notice = (CampusVerificationResultNotice) o;
        s4.j_2.e(activity, "$activity");
        // The flag is cleared on the calling thread before the UI work is posted, not after that
        // work runs.
        CampusRegistrationHelper.pendingCheck = false;
        activity.runOnUiThread(new CampusVerificationRunnable(message,activity,callback,requestCode,action, notice));
        return d4.f_2.c;
    }

    public ActivityUiCallback(Activity activity, String message, r4.l_2 callback, int requestCode, r4.a_2 action){
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        this.requestCode = requestCode;
        this.action = action;
    }
}
