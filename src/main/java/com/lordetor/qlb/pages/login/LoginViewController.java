/*
 * Forwards straight to the login sheet. onCreate starts it in LOGIN mode with the pending id from
 * AppUtils and then finishes this activity. The other members keep a single dialog, a busy flag
 * and a privacy-gate flag, and the gate flag is written to the saved-state bundle.
 */
package com.lordetor.qlb.pages.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lanvivik.DeferredAction;
import app.lanvivik.DispatchRunnable;
import app.lanvivik.LoginMode;

import logindialog.DialogButtonAction;

import app.campus.AppUtils;
import app.campus.Navigator;

public final class LoginViewController extends AppCompatActivity {
    public static int defaultValue;
    public Dialog dialog;
    public boolean isBusy;
    public boolean privacyGateBlocked = true;

    public final void showDialog(String text, boolean showSpinner) {
        Dialog currentDialog = this.dialog;
        // Only one dialog is kept at a time, so a call made while one is showing is ignored.
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        this.dialog = com.bumptech.glide.c_2.O(this, new DeferredAction(2, this, text, showSpinner),
                new DialogButtonAction(this, 0), new DialogButtonAction(this, 1));
    }

    public final void enforcePrivacyGate() {
        if (this.privacyGateBlocked) {
            // Lifting the gate only clears the flag: this screen has no layout of its own (it hands
            // on to the login sheet), so there is no rootLayout to read.
            this.privacyGateBlocked = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Integer pendingCuid = AppUtils.pendingCuid;
        if (pendingCuid != null && pendingCuid > 0) {
            // pendingCuid 不为 null 且 > 0， CUID 保持不变
        } else {
            pendingCuid = null;
        }

        // A pending id of 5 is passed on as 5. A null, 0 or negative value is passed on as 0.
        int actualCuid = pendingCuid != null ? pendingCuid : 0;

        Intent loginIntent = Navigator.createLoginSheetIntent(this, LoginMode.LOGIN, actualCuid);
        this.startActivity(loginIntent);

        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posting to the decor view runs the runnable from the view's message queue after onResume
        // returns, not inside it.
        this.getWindow().getDecorView().post(new DispatchRunnable(10, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("login_privacy_gate_blocked", this.privacyGateBlocked);
    }
}
