/*
 * Forwards to the login sheet in REGISTER mode with the pending id from AppUtils, then finishes,
 * so this screen never shows a layout of its own.
 */
package com.lordetor.qlb.pages.reg;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lanvivik.LoginMode;

import app.campus.AppUtils;
import app.campus.Navigator;

public final class RegisterFirstViewController extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Integer pendingCuid = AppUtils.pendingCuid;
        int actualCuid = 0;
        if (pendingCuid != null) {
            // A positive pending id is passed on unchanged; a null, zero or negative value becomes
            // 0.
            if (pendingCuid <= 0) {
                pendingCuid = null;
            }
            actualCuid = pendingCuid != null ? pendingCuid : 0;
        }

        Intent loginIntent = Navigator.createLoginSheetIntent(this, LoginMode.REGISTER, actualCuid);
        this.startActivity(loginIntent);
        this.finish();
    }
}
