/*
 * Click handler for dialog buttons that picks its behaviour from kind and reads its two payload
 * objects by casting them. Kind 0 answers a WebView JavaScript dialog for a CampusOnsiteActivity.
 * Any other kind treats the target as a user id and the argument as an Activity, and clears the
 * notice state on a LanvivikViewController only when that id still matches the signed-in user.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.state.AppState;

public final class ApiSession implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order differs from field order: the first object becomes target, the int becomes
     * kind, and the last object becomes argument. A mismatched pairing fails with a
     * ClassCastException in onClick.
     */
    public ApiSession(Object obj, int i2, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0: {
                CampusOnsiteActivity campusOnsiteActivity = (CampusOnsiteActivity) obj2;
                JsResult jsResult = (JsResult) obj;
                int i3 = CampusOnsiteActivity.defaultCode;
                // The JsResult is settled on both branches, confirmed when handleConfirm returns
                // true and cancelled otherwise, so the page's dialog call always gets an answer.
                if (campusOnsiteActivity.handleConfirm()) {
                    jsResult.confirm();
                } else {
                    jsResult.cancel();
                }
                return;
            }
            default: {
                // Only act when the dialog still belongs to the signed-in user.
                String userId = (String) obj2;
                Activity activity = (Activity) obj;
                if (userId.equals(AppUtils.getUserId(activity))) {
                    LanvivikViewController controller;
                    // Any activity that is not a LanvivikViewController is ignored.
                    if (activity instanceof LanvivikViewController) {
                        controller = (LanvivikViewController) activity;
                    } else {
                        controller = null;
                    }
                    // Notice state is cleared before DialogNoticeManager.refresh runs, and neither
                    // step happens for another activity type.
                    if (controller != null) {
                        int i3 = LanvivikViewController.defaultCode;
                        controller.updateNoticeState(false);
                        AppState appState = DialogNoticeManager.state;
                        DialogNoticeManager.refresh();
                    }
                }
                return;
            }
        }
    }
}
