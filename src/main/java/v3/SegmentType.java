package v3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** What a segment holds; the editor writes text only. Parcelled by ordinal; in JSON lower case, as RichEditorView writes it. */
public enum SegmentType implements Parcelable {
    @com.google.gson.annotations.SerializedName("text") TEXT,
    @com.google.gson.annotations.SerializedName("image") IMAGE;

    public static final Parcelable.Creator<SegmentType> CREATOR = new TypedParcelCreator(25);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }
}
