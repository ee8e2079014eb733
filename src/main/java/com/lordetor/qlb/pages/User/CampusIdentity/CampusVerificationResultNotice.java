/*
 * Immutable value for one verification result: its id, a CampusVerificationState, texts, whether a
 * rejection may be retried, and an optional popup. CampusNoticeRunnable reads status, retryAllowed
 * and popup to choose between a dialog, a toast or only an acknowledgement. It also uses verifyId
 * both in its dedup key and in the ack request.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationResultNotice {
    /**
     * Sent back in the acknowledgement and used in the key accountId:verifyId:status.
     */
    public final int verifyId;
    public final CampusVerificationState status;
    public final String title;
    public final String description;
    /**
     * Read only for REJECTED results; false means the notice is acknowledged without being shown.
     */
    public final boolean retryAllowed;

    /**
     * When null, a verified result is shown as a toast of title instead of a dialog.
     */
    public final CampusVerificationResultPopup popup;

    public CampusVerificationResultNotice(int verifyId, CampusVerificationState status, String title, String description, boolean retryAllowed, CampusVerificationResultPopup popup) {
        this.verifyId = verifyId;
        this.status = status;
        this.title = title;
        this.description = description;
        this.retryAllowed = retryAllowed;
        this.popup = popup;
    }

    public final int hashCode() {
        // Folds verifyId, status, title, description and retryAllowed through HashUtils, then adds
        // the popup's hash, or 0 when popup is null, so equal notices hash equally.
        int result = app.util.HashUtils.k(app.util.HashUtils.j(app.util.HashUtils.j((this.status.hashCode() + (Integer.hashCode(this.verifyId) * 31)) * 31, 31, this.title), 31, this.description), 31, this.retryAllowed);
        CampusVerificationResultPopup campusVerificationResultPopup = this.popup;
        return result + (campusVerificationResultPopup == null ? 0 : campusVerificationResultPopup.hashCode());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusVerificationResultNotice)) {
            return false;
        }
        CampusVerificationResultNotice campusVerificationResultNotice = (CampusVerificationResultNotice) obj;
        // All six fields must match. status is compared by identity; the texts and popup use
        // null-safe equality.
        return this.verifyId == campusVerificationResultNotice.verifyId && this.status == campusVerificationResultNotice.status && Intrinsics.areEqual(this.title, campusVerificationResultNotice.title) && Intrinsics.areEqual(this.description, campusVerificationResultNotice.description) && this.retryAllowed == campusVerificationResultNotice.retryAllowed && Intrinsics.areEqual(this.popup, campusVerificationResultNotice.popup);
    }

    public final String toString() {
        return "CampusVerificationResultNotice(verifyId=" + this.verifyId + ", status=" + this.status + ", title=" + this.title + ", description=" + this.description + ", retryAllowed=" + this.retryAllowed + ", popup=" + this.popup + ")";
    }
}
