/*
 * Holds an approved result: a URL, an original URL, a multi flag, an image list, a count and an
 * optional time, with value equality, hashing and a readable string. Equality and hashing both use
 * all six fields, so equal results always hash alike.
 */
package app.bcp;

import app.util.HashUtils;
import app.util.Intrinsics;

import java.util.ArrayList;

public final class ApprovedResult extends MessageFilter {
    public final int count;
    public final ArrayList images;
    public final boolean multi;
    public final String originalUrl;
    public final Integer time;
    public final String url;

    /**
     * The images list must not be null, because equals and hashCode call methods on it without a
     * check. The two URLs and time may be null.
     */
    public ApprovedResult(String url, String originalUrl, boolean multi, ArrayList images, int count, Integer time) {
        this.url = url;
        this.originalUrl = originalUrl;
        this.multi = multi;
        this.images = images;
        this.count = count;
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApprovedResult)) {
            return false;
        }
        ApprovedResult approvedResult = (ApprovedResult) obj;
        if (!Intrinsics.areEqual(this.url, approvedResult.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalUrl, approvedResult.originalUrl)) {
            return false;
        }
        // The time is compared with areEqual, so two results with null times count as equal. Count
        // and multi are compared by value.
        if (this.multi != approvedResult.multi || !this.images.equals(approvedResult.images) || this.count != approvedResult.count || !Intrinsics.areEqual(this.time, approvedResult.time)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // A null URL, original URL or time adds 0 to the hash instead of throwing.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.originalUrl;
        int iI = HashUtils.mixInt(this.count, (this.images.hashCode() + HashUtils.mixBoolean((iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.multi)) * 31, 31);
        Integer num = this.time;
        return iI + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The string is labelled "Approved", not with the class name.
        return "Approved(url=" + this.url + ", originalUrl=" + this.originalUrl + ", multi=" + this.multi + ", images=" + this.images + ", count=" + this.count + ", time=" + this.time + ")";
    }
}
