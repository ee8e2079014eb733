/*
 * Immutable holder for six nullable reference strings, with value-based equals, hashCode and
 * toString. Two instances are equal only when every field matches, with null matching only null.
 * hashCode folds the same six fields, so equal instances always hash alike.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class RefFields {
    public final String refid;
    public final String refText;
    public final String refUrl;
    public final String refFakeid;
    public final String refName;
    public final String refType1;

    public RefFields(String refid, String refText, String refUrl, String refFakeid, String refName, String refType1) {
        this.refid = refid;
        this.refText = refText;
        this.refUrl = refUrl;
        this.refFakeid = refFakeid;
        this.refName = refName;
        this.refType1 = refType1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefFields)) {
            return false;
        }
        RefFields refFields = (RefFields) obj;
        // Fields are compared in declaration order using null-aware equality, and the first
        // mismatch ends the check. For example, an instance with a null refUrl never equals one
        // whose refUrl is an empty string.
        return Intrinsics.areEqual(this.refid, refFields.refid) && Intrinsics.areEqual(this.refText, refFields.refText) && Intrinsics.areEqual(this.refUrl, refFields.refUrl) && Intrinsics.areEqual(this.refFakeid, refFields.refFakeid) && Intrinsics.areEqual(this.refName, refFields.refName) && Intrinsics.areEqual(this.refType1, refFields.refType1);
    }

    @Override
    public final int hashCode() {
        String refid = this.refid;
        // This is the usual chain of multiplying by 31 and adding the next field, with 0 for a
        // null field and integer overflow simply wrapping. If all six fields are null the result
        // is 0.
        int hash = (refid == null ? 0 : refid.hashCode()) * 31;
        String refText = this.refText;
        int hash2 = (hash + (refText == null ? 0 : refText.hashCode())) * 31;
        String refUrl = this.refUrl;
        int hash3 = (hash2 + (refUrl == null ? 0 : refUrl.hashCode())) * 31;
        String refFakeid = this.refFakeid;
        int hash4 = (hash3 + (refFakeid == null ? 0 : refFakeid.hashCode())) * 31;
        String refName = this.refName;
        int hash5 = (hash4 + (refName == null ? 0 : refName.hashCode())) * 31;
        String refType1 = this.refType1;
        return hash5 + (refType1 != null ? refType1.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Builds the form RefFields(refid=…, refText=…, …, refType1=…). StringBuilder.append
        // writes a null field as the text null.
        StringBuilder sb = new StringBuilder("RefFields(refid=");
        sb.append(this.refid);
        sb.append(", refText=");
        sb.append(this.refText);
        sb.append(", refUrl=");
        sb.append(this.refUrl);
        sb.append(", refFakeid=");
        sb.append(this.refFakeid);
        sb.append(", refName=");
        sb.append(this.refName);
        sb.append(", refType1=");
        return androidx.activity.result.d_2.p(sb, this.refType1, ")");
    }
}
