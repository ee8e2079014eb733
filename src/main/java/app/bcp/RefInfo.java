/*
 * Holds five nullable strings describing a message reference as a value object whose fields cannot
 * change after construction. Its equals, hashCode and toString all cover every field in
 * constructor order.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class RefInfo {
    public final String refOriginalUrl;
    public final String refid;
    public final String refFakeid;
    public final String refUrl;
    public final String refText;

    public RefInfo(String refid, String refText, String refUrl, String refFakeid, String refOriginalUrl) {
        this.refid = refid;
        this.refText = refText;
        this.refUrl = refUrl;
        this.refFakeid = refFakeid;
        this.refOriginalUrl = refOriginalUrl;
    }

    /**
     * Instances are equal only when all five fields are pairwise equal, with two nulls counting as
     * equal. Any object of another type is unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefInfo)) {
            return false;
        }
        RefInfo other = (RefInfo) obj;
        if (!Intrinsics.areEqual(this.refid, other.refid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refText, other.refText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refUrl, other.refUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refFakeid, other.refFakeid)) {
            return false;
        }
        return Intrinsics.areEqual(this.refOriginalUrl, other.refOriginalUrl);
    }

    /**
     * Combines the field hashes as (((a·31+b)·31+c)·31+d)·31+e, with null counting as 0. An
     * instance whose fields are all null hashes to 0, and equal instances always hash alike.
     */
    @Override
    public final int hashCode() {
        String str = this.refid;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.refText;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.refUrl;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.refFakeid;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.refOriginalUrl;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode4 + i;
    }

    /**
     * Prints each field name and value in constructor order. The first four values go through
     * StringBuilder.append, which prints null as "null".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RefInfo(refid=");
        sb.append(this.refid);
        sb.append(", refText=");
        sb.append(this.refText);
        sb.append(", refUrl=");
        sb.append(this.refUrl);
        sb.append(", refFakeid=");
        sb.append(this.refFakeid);
        sb.append(", refOriginalUrl=");
        return androidx.activity.result.d_2.p(sb, this.refOriginalUrl, ")");
    }
}
