/*
 * Immutable value holding a submission quota: a daily limit, a used count, a remaining count and
 * whether a new submission is allowed. Equality is defined over all four fields.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import app.util.HashUtils;

public final class SubmitQuota {
    public final int dailyLimit;
    public final int remaining;
    public final boolean canSubmitNew;
    public final int used;

    /**
     * Arguments arrive as limit, used, remaining, canSubmitNew, an order unlike the field
     * declarations. Nothing checks that remaining equals limit minus used.
     */
    public SubmitQuota(int i, int i2, int i3, boolean z) {
        this.dailyLimit = i;
        this.used = i2;
        this.remaining = i3;
        this.canSubmitNew = z;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.dailyLimit) * 31;
        // The hash starts from dailyLimit times 31, folds in used and then remaining through
        // HashUtils.combine, and finally adds the boolean's hash.
        int hash2 = HashUtils.combine(this.used, hash, 31);
        int hash3 = HashUtils.combine(this.remaining, hash2, 31);
        return Boolean.hashCode(this.canSubmitNew) + hash3;
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.q(new StringBuilder("CampusVerificationSubmitQuota(dailyLimit=").append(this.dailyLimit)
                .append(", used=").append(this.used).append(", remaining=").append(this.remaining).append(", canSubmitNew="), this.canSubmitNew, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmitQuota)) {
            return false;
        }
        SubmitQuota submitQuota = (SubmitQuota) obj;
        if (this.dailyLimit == submitQuota.dailyLimit && this.used == submitQuota.used && this.remaining == submitQuota.remaining && this.canSubmitNew == submitQuota.canSubmitNew) {
            return true;
        }
        return false;
    }
}
