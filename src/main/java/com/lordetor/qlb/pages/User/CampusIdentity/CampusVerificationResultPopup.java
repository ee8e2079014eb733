/*
 * Immutable value with the dialog content for a verified result: title, body and button label,
 * plus a flag. CampusNoticeRunnable passes title, body and buttonTitle to
 * RedPacketDialogs.createAlertDialog and hands the whole popup to the ActionTask given to that
 * dialog.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationResultPopup {
    public final String title;
    public final String body;
    public final String buttonTitle;
    public final boolean opensCampusActivities;

    public CampusVerificationResultPopup(String title, String body, String buttonTitle, boolean opensCampusActivities) {
        this.title = title;
        this.body = body;
        this.buttonTitle = buttonTitle;
        this.opensCampusActivities = opensCampusActivities;
    }

    public final int hashCode() {
        // title is hashed directly, so it must not be null here. body and buttonTitle go through
        // HashUtils.j, and the flag's hash is added last.
        return Boolean.hashCode(this.opensCampusActivities) + app.util.HashUtils.j(app.util.HashUtils.j(this.title.hashCode() * 31, 31, this.body), 31, this.buttonTitle);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CampusVerificationResultPopup(title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", buttonTitle=");
        sb.append(this.buttonTitle);
        sb.append(", opensCampusActivities=");
        return androidx.activity.result.d_2.q(sb, this.opensCampusActivities, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusVerificationResultPopup)) {
            return false;
        }
        CampusVerificationResultPopup campusVerificationResultPopup = (CampusVerificationResultPopup) obj;
        // All four fields must match; the strings use null-safe equality.
        return Intrinsics.areEqual(this.title, campusVerificationResultPopup.title) && Intrinsics.areEqual(this.body, campusVerificationResultPopup.body) && Intrinsics.areEqual(this.buttonTitle, campusVerificationResultPopup.buttonTitle) && this.opensCampusActivities == campusVerificationResultPopup.opensCampusActivities;
    }
}
