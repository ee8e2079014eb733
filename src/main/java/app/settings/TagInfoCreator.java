/*
 * Rebuilds a TagInfo from a Parcel in the order TagInfo.writeToParcel used, replacing a null name
 * or id with an empty string.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class TagInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        String str = "";
        if (readString == null) {
            readString = str;
        }
        Object readValue = parcel.readValue(int.class.getClassLoader());
        // Anything other than an Integer, including a written null, becomes a null like count.
        Integer num = readValue instanceof Integer ? (Integer) readValue : null;
        boolean z = parcel.readByte() != 0;
        String readString2 = parcel.readString();
        if (readString2 != null) {
            str = readString2;
        }
        return new TagInfo(readString, num, z, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TagInfo[i];
    }
}
