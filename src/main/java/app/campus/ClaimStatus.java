/*
 * Immutable snapshot of reward-claim state for display: three flags, a window length in days,
 * alert and button texts, and a list of items. Only items is checked for null, so any of the texts
 * may be null. equals compares every field, and the list is compared by its own equals, so two
 * statuses whose lists hold equal elements in the same order match.
 */
package app.campus;

import app.util.HashUtils;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ClaimStatus {

    public final boolean hasClaimable;

    public final boolean showAlert;

    public final boolean wechatBound;

    public final int windowDays;

    public final String alertTitle;

    public final String alertBody;

    public final String claimActionLabel;

    public final String laterActionLabel;

    public final String bindActionLabel;

    /**
     * Raw List, stored as the same reference that was passed in; later changes made through the
     * caller's list therefore show up in equals and hashCode.
     */
    public final List items;

    public ClaimStatus(boolean hasClaimable, boolean showAlert, boolean wechatBound, int windowDays, String alertTitle, String alertBody, String claimActionLabel, String laterActionLabel, String bindActionLabel, List items) {
        // Throws at once, naming "items", when it is null, because hashCode dereferences the list
        // without a guard.
        Intrinsics.checkNotNullParameter(items, "items");
        this.hasClaimable = hasClaimable;
        this.showAlert = showAlert;
        this.wechatBound = wechatBound;
        this.windowDays = windowDays;
        this.alertTitle = alertTitle;
        this.alertBody = alertBody;
        this.claimActionLabel = claimActionLabel;
        this.laterActionLabel = laterActionLabel;
        this.bindActionLabel = bindActionLabel;
        this.items = items;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClaimStatus)) {
            return false;
        }
        ClaimStatus claimStatus = (ClaimStatus) obj;
        return this.hasClaimable == claimStatus.hasClaimable && this.showAlert == claimStatus.showAlert && this.wechatBound == claimStatus.wechatBound && this.windowDays == claimStatus.windowDays && Intrinsics.areEqual(this.alertTitle, claimStatus.alertTitle) && Intrinsics.areEqual(this.alertBody, claimStatus.alertBody) && Intrinsics.areEqual(this.claimActionLabel, claimStatus.claimActionLabel) && Intrinsics.areEqual(this.laterActionLabel, claimStatus.laterActionLabel) && Intrinsics.areEqual(this.bindActionLabel, claimStatus.bindActionLabel) && Intrinsics.areEqual(this.items, claimStatus.items);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from hasClaimable's hash times 31, then folds showAlert and wechatBound with
        // multiplier 31.
        int flagsHash = HashUtils.mixBoolean(HashUtils.mixBoolean(Boolean.hashCode(this.hasClaimable) * 31, 31, this.showAlert), 31, this.wechatBound);
        // Continues with windowDays and the five label strings in declaration order; null strings
        // are handed to the helper as they are.
        int fieldsHash = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.windowDays, flagsHash, 31), 31, this.alertTitle), 31, this.alertBody), 31, this.claimActionLabel), 31, this.laterActionLabel), 31, this.bindActionLabel);
        // The list's hash is added last without a multiply.
        return this.items.hashCode() + fieldsHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ClaimStatus(hasClaimable=" + this.hasClaimable + ", showAlert=" + this.showAlert + ", wechatBound=" + this.wechatBound + ", windowDays=" + this.windowDays + ", alertTitle=" + this.alertTitle + ", alertBody=" + this.alertBody + ", claimActionLabel=" + this.claimActionLabel + ", laterActionLabel=" + this.laterActionLabel + ", bindActionLabel=" + this.bindActionLabel + ", items=" + this.items + ")";
    }
}
