package app.lanvivik;

import android.os.Parcel;

/** Outlined pieces of the generated data-class code (Parcelable writing, toString). */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    /** A present nullable Integer: the marker, then the value. */
    public static void writePresentInt(Parcel parcel, int marker, Integer value) {
        parcel.writeInt(marker);
        parcel.writeInt(value.intValue());
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
