package v3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** Paragraph alignment; the order (left, center, right) is the editor's ordinal mapping. Parcelled by ordinal; in JSON lower case, as RichEditorView writes it. */
public enum Alignment implements Parcelable {
    @com.google.gson.annotations.SerializedName("left") LEFT,
    @com.google.gson.annotations.SerializedName("center") CENTER,
    @com.google.gson.annotations.SerializedName("right") RIGHT;

    public static final Parcelable.Creator<Alignment> CREATOR = new TypedParcelCreator(28);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(ordinal());
    }
}
