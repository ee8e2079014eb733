/*
 * Immutable value holding upload credentials (access key id, policy, signature and token) plus an
 * optional key and context. Equality, hashing and the string form all cover every field.
 */
package app.campus;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class UploadSignature {
    public final String accessKeyId;
    public final Context context;
    public final String key;
    public final String policy;
    public final String signature;
    public final String stsToken;

    public UploadSignature(String str, String str2, String str3, String str4, String str5, Context context, int i2) {
        // Bits of the mask select defaults: 16 forces key to null and 32 forces context to null,
        // whatever was passed in.
        str5 = (i2 & 16) != 0 ? null : str5;
        context = (i2 & 32) != 0 ? null : context;
        this.accessKeyId = str;
        this.policy = str2;
        this.signature = str3;
        this.stsToken = str4;
        this.key = str5;
        this.context = context;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadSignature)) {
            return false;
        }
        UploadSignature uploadSignature = (UploadSignature) obj;
        // Equal only when all six fields match; comparisons are null-safe.
        if (!Intrinsics.areEqual(this.accessKeyId, uploadSignature.accessKeyId) || !Intrinsics.areEqual(this.policy, uploadSignature.policy) || !Intrinsics.areEqual(this.signature, uploadSignature.signature) || !Intrinsics.areEqual(this.stsToken, uploadSignature.stsToken) || !Intrinsics.areEqual(this.key, uploadSignature.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, uploadSignature.context)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // accessKeyId must be non-null because its hashCode is called directly; key and context
        // each add 0 when null.
        int hash = app.util.HashUtils.j(app.util.HashUtils.j(app.util.HashUtils.j(this.accessKeyId.hashCode() * 31, 31, this.policy), 31, this.signature), 31, this.stsToken);
        String str = this.key;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        Context context = this.context;
        return hashCode + (context != null ? context.hashCode() : 0);
    }

    public final String toString() {
        return "UploadSignature(accessKeyId=" + this.accessKeyId + ", policy=" + this.policy + ", signature=" + this.signature
                + ", stsToken=" + this.stsToken + ", key=" + this.key + ", context=" + this.context + ")";
    }
}
