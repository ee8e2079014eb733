package com.lordetor.qlb.pages.User.CampusIdentity;

import com.lordetor.qlb.pages.User.Setting.SettingsViewController;

import java.util.Collection;

import app.campus.AppUtils;
import app.interest.InterestSelectionState;

/**
 * Kind 2: the interests answer for the Settings row. It is used only for the resume that asked
 * (updateId) and while the same account is signed in; the row is titled from the catalog's
 * settings copy, and hidden when the catalog is off or has no settings entry.
 */
public final class CampusIdentityCallback implements kotlin.jvm.functions.Function1 {
    public final SettingsViewController controller;
    public final int updateId;
    public final String userId;
    public final String token;
    public final int kind;

    public CampusIdentityCallback(SettingsViewController controller, int updateId, String userId, String token, int kind) {
        this.controller = controller;
        this.updateId = updateId;
        this.userId = userId;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        SettingsViewController settings = controller;
        settings.runOnUiThread(() -> {
            if (updateId != settings.updateCount || settings.isFinishing() || settings.isDestroyed()
                    || !userId.equals(AppUtils.getUserId(settings)) || !token.equals(AppUtils.getToken(settings))) {
                return;
            }
            Object value = d4.ResultShim.unbox(result);
            if (value instanceof kotlin.Result.Failure) {
                return;
            }
            InterestSelectionState state = (InterestSelectionState) value;
            if (state.catalog.enabled && state.catalog.showsSettingsEntry) {
                int count = state.ids instanceof Collection ? ((Collection) state.ids).size() : 0;
                String label = state.catalog.formatCopy(count, "settings_entry");
                settings.interestsLabel = label.isEmpty() ? "兴趣" : label;
            } else {
                settings.interestsLabel = null;
            }
            if (settings.settingsAdapter != null) {
                settings.refreshSettings();
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
