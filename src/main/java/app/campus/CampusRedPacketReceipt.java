/*
 * Immutable record of one reward entry: a key, display texts, a status, a claimable flag and an
 * optional amount in fen. Only title is required to be non-null at construction. Every other
 * reference field may be null, and equals and hashCode treat null as an ordinary value.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CampusRedPacketReceipt {

    public final String rewardKey;

    public final String title;

    public final String description;

    public final String status;

    public final String statusText;

    public final boolean canClaim;

    public final Long amountFen;

    public CampusRedPacketReceipt(String rewardKey, String title, String description, String status, String statusText, boolean canClaim, Long amountFen) {
        // Throws at once, naming "title", when it is null; the other strings are stored without a
        // check.
        Intrinsics.checkNotNullParameter(title, "title");
        this.rewardKey = rewardKey;
        this.title = title;
        this.description = description;
        this.status = status;
        this.statusText = statusText;
        this.canClaim = canClaim;
        this.amountFen = amountFen;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusRedPacketReceipt)) {
            return false;
        }
        CampusRedPacketReceipt campusRedPacketReceipt = (CampusRedPacketReceipt) obj;
        return Intrinsics.areEqual(this.rewardKey, campusRedPacketReceipt.rewardKey) && Intrinsics.areEqual(this.title, campusRedPacketReceipt.title) && Intrinsics.areEqual(this.description, campusRedPacketReceipt.description) && Intrinsics.areEqual(this.status, campusRedPacketReceipt.status) && Intrinsics.areEqual(this.statusText, campusRedPacketReceipt.statusText) && this.canClaim == campusRedPacketReceipt.canClaim && Intrinsics.areEqual(this.amountFen, campusRedPacketReceipt.amountFen);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from rewardKey's hash (0 when null) times 31, then folds title, description,
        // status, statusText and canClaim in declaration order through the HashUtils helpers with
        // multiplier 31.
        int fieldsHash = HashUtils.mixBoolean(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString((this.rewardKey == null ? 0 : this.rewardKey.hashCode()) * 31, 31, this.title), 31, this.description), 31, this.status), 31, this.statusText), 31, this.canClaim);
        Long amount = this.amountFen;
        // The amount is added last without a further multiply, and null adds 0; since
        // Long.hashCode(0L) is also 0, a null amount and a zero amount hash alike while equals
        // still tells them apart.
        return fieldsHash + (amount == null ? 0 : amount.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CampusRedPacketReceipt(rewardKey=" + this.rewardKey + ", title=" + this.title + ", description=" + this.description + ", status=" + this.status + ", statusText=" + this.statusText + ", canClaim=" + this.canClaim + ", amountFen=" + this.amountFen + ")";
    }
}
