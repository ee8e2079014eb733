/*
 * Immutable row describing one claimable statement: a numeric id, a yuan amount with its display
 * text, a deadline, the days left and several UI strings. equals checks the nine fields in
 * declaration order and returns false at the first mismatch. hashCode folds the same fields in the
 * same order.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ClaimItem {

    public final int statementId;

    public final double amountYuan;

    public final String amountDisplayText;

    public final int claimDeadlineAt;

    public final int daysRemaining;

    public final String periodText;

    public final String claimActionLabel;

    public final String sectionTitle;

    public final String hintText;

    public ClaimItem(int statementId, double amountYuan, String amountDisplayText, int claimDeadlineAt, int daysRemaining, String periodText, String claimActionLabel, String sectionTitle, String hintText) {
        this.statementId = statementId;
        this.amountYuan = amountYuan;
        this.amountDisplayText = amountDisplayText;
        this.claimDeadlineAt = claimDeadlineAt;
        this.daysRemaining = daysRemaining;
        this.periodText = periodText;
        this.claimActionLabel = claimActionLabel;
        this.sectionTitle = sectionTitle;
        this.hintText = hintText;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClaimItem)) {
            return false;
        }
        ClaimItem claimItem = (ClaimItem) obj;
        if (this.statementId != claimItem.statementId) {
            return false;
        }
        // Double.compare rather than == keeps equals consistent with Double.hashCode below: two
        // NaN amounts count as equal, and 0.0 and -0.0 do not.
        if (Double.compare(this.amountYuan, claimItem.amountYuan) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amountDisplayText, claimItem.amountDisplayText)) {
            return false;
        }
        if (this.claimDeadlineAt != claimItem.claimDeadlineAt) {
            return false;
        }
        if (this.daysRemaining != claimItem.daysRemaining) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periodText, claimItem.periodText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.claimActionLabel, claimItem.claimActionLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sectionTitle, claimItem.sectionTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hintText, claimItem.hintText)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode is the id itself, so an id of 7 starts the fold at 217.
        int idHash = Integer.hashCode(this.statementId) * 31;
        // Adds the amount's Double.hashCode to that value, multiplies by 31, then mixes in the
        // display text through HashUtils.
        int amountHash = HashUtils.mixString((Double.hashCode(this.amountYuan) + idHash) * 31, 31, this.amountDisplayText);
        int deadlineHash = HashUtils.mixInt(this.claimDeadlineAt, amountHash, 31);
        // Continues with daysRemaining, periodText, claimActionLabel and sectionTitle, using
        // multiplier 31 at each step.
        int textHash = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.daysRemaining, deadlineHash, 31), 31, this.periodText), 31, this.claimActionLabel), 31, this.sectionTitle);
        // hintText is dereferenced directly, so a null hint makes hashCode throw
        // NullPointerException even though equals accepts null in that field.
        return this.hintText.hashCode() + textHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClaimItem(statementId=");
        sb.append(this.statementId);
        sb.append(", amountYuan=");
        sb.append(this.amountYuan);
        sb.append(", amountDisplayText=");
        sb.append(this.amountDisplayText);
        sb.append(", claimDeadlineAt=");
        sb.append(this.claimDeadlineAt);
        sb.append(", daysRemaining=");
        sb.append(this.daysRemaining);
        sb.append(", periodText=");
        sb.append(this.periodText);
        sb.append(", claimActionLabel=");
        sb.append(this.claimActionLabel);
        sb.append(", sectionTitle=");
        sb.append(this.sectionTitle);
        sb.append(", hintText=");
        // The last field and the closing parenthesis go through this helper call, and its result
        // is the returned string.
        return androidx.activity.result.d_2.p(sb, this.hintText, ")");
    }
}
