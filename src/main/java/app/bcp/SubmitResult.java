/*
 * Immutable value holding an optional toast text, counts of recorded and skipped items, an
 * optional verify object and the full raw reply. Equality, hashing and the text form all cover all
 * five fields.
 */
package app.bcp;

import app.json.JsonObject;
import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitResult {
    public final String toast;
    public final int recorded;
    public final int skipped;
    public final JsonObject verify;
    public final JsonObject raw;

    public SubmitResult(String toast, int recorded, int skipped, JsonObject verify, JsonObject raw) {
        // Only raw is required; toast and verify may be null.
        Intrinsics.checkNotNullParameter(raw, "raw");
        this.toast = toast;
        this.recorded = recorded;
        this.skipped = skipped;
        this.verify = verify;
        this.raw = raw;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmitResult)) {
            return false;
        }
        SubmitResult submitResult = (SubmitResult) obj;
        return Intrinsics.areEqual(this.toast, submitResult.toast) && this.recorded == submitResult.recorded && this.skipped == submitResult.skipped && Intrinsics.areEqual(this.verify, submitResult.verify) && Intrinsics.areEqual(this.raw, submitResult.raw);
    }

    @Override
    public final int hashCode() {
        // A null toast or verify contributes 0, and each step multiplies by 31. Equal objects
        // therefore produce equal hashes, as equals requires.
        int i = HashUtils.hashStep(this.skipped, HashUtils.hashStep(this.recorded, (this.toast == null ? 0 : this.toast.hashCode()) * 31, 31), 31);
        JsonObject jsonObject = this.verify;
        return this.raw.hashCode() + ((i + (jsonObject == null ? 0 : jsonObject.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "SubmitResult(toast=" + this.toast + ", recorded=" + this.recorded + ", skipped=" + this.skipped + ", verify=" + this.verify + ", raw=" + this.raw + ")";
    }
}
