/*
 * Rebuilds a SchoolInfo from a Parcel by reading abbr, schoolId and name in the order
 * SchoolInfo.writeToParcel wrote them.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class SchoolInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        // A null string is replaced by an empty one, so an object written with null fields comes
        // back with "" and no longer equals the original.
        if (readString == null) {
            readString = "";
        }
        String readString2 = parcel.readString();
        if (readString2 == null) {
            readString2 = "";
        }
        String readString3 = parcel.readString();
        if (readString3 == null) {
            readString3 = "";
        }
        return new SchoolInfo(readString, readString2, readString3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SchoolInfo[i];
    }
}
