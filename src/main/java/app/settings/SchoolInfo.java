/*
 * Parcelable value holding a school's abbreviation, id and name so it can travel in Intents or
 * Bundles. writeToParcel emits the three strings in the order abbr, schoolId, name.
 * SchoolInfoCreator reads them back in that same order and turns any null into an empty string.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SchoolInfo implements Parcelable {
    public static final SchoolInfoCreator CREATOR = new SchoolInfoCreator();
    public final String abbr;
    public final String name;
    public final String schoolId;

    @Override
    public final int describeContents() {
        return 0;
    }

    public SchoolInfo(String str, String str2, String str3) {
        this.abbr = str;
        this.schoolId = str2;
        this.name = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Keep this order in step with SchoolInfoCreator.createFromParcel; swapping two writes
        // would quietly swap the fields on the receiving side.
        parcel.writeString(this.abbr);
        parcel.writeString(this.schoolId);
        parcel.writeString(this.name);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SchoolInfo)) {
            return false;
        }
        SchoolInfo schoolInfo = (SchoolInfo) obj;
        if (!Intrinsics.areEqual(this.abbr, schoolInfo.abbr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schoolId, schoolInfo.schoolId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, schoolInfo.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // abbr and name are dereferenced directly here, so both must be non-null for hashing;
        // schoolId goes through HashUtils.combineHash instead.
        int hashCode = this.abbr.hashCode();
        return this.name.hashCode() + HashUtils.combineHash(hashCode * 31, 31, this.schoolId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SchoolInfo(abbr=");
        sb.append(this.abbr);
        sb.append(", id=");
        sb.append(this.schoolId);
        sb.append(", name=");
        return androidx.activity.result.d_2.p(sb, this.name, ")");
    }
}
