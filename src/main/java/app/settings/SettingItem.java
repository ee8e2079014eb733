/*
 * Immutable row model for the settings list: a title, a detail line, an enabled flag, a disclosure
 * flag and an optional action key. SettingsSectionAdapter renders these fields, and
 * SettingsClickHandler routes a tap by action first and title second. Equality covers all five
 * fields.
 */
package app.settings;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {
    public final String action;
    public final boolean enabled;
    public final String title;
    public final boolean showsDisclosure;
    public final String detail;

    // Bit 4 forces enabled to true, bit 16 drops the action.
    public SettingItem(int i, String str, String str2, String str3, boolean z) {
        // Other bits of i have no effect. For example, i = 20 (4 | 16) yields enabled = true and
        // action = null whatever z and str3 were, while i = 0 keeps both as passed.
        if ((i & 4) != 0) {
            z = true;
        }
        String action = (i & 0x10) != 0 ? null : str3;
        this.title = str;
        this.detail = str2;
        this.enabled = z;
        // showsDisclosure always mirrors enabled, so a disabled row also loses its chevron in the
        // adapter.
        this.showsDisclosure = z;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingItem)) {
            return false;
        }
        SettingItem settingItem = (SettingItem) obj;
        if (!Intrinsics.areEqual(this.title, settingItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, settingItem.detail)) {
            return false;
        }
        if (this.enabled != settingItem.enabled) {
            return false;
        }
        if (this.showsDisclosure != settingItem.showsDisclosure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, settingItem.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // title.hashCode() is called directly, so title must be non-null; action is the only field
        // hashed with a null guard, and it adds 0 when absent.
        int combined = HashUtils.combineValues(HashUtils.combineValues(HashUtils.combineHash(this.title.hashCode() * 31, 31, this.detail), 31, this.enabled), 31, this.showsDisclosure);
        String action = this.action;
        return combined + (action == null ? 0 : action.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SettingItem(title=");
        sb.append(this.title);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", showsDisclosure=");
        sb.append(this.showsDisclosure);
        sb.append(", action=");
        return androidx.activity.result.d_2.p(sb, this.action, ")");
    }
}
