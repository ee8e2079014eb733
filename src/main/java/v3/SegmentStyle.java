/*
 * Carries a segment's style through a Parcel, and its Creator is TypedParcelCreator type 24. The
 * bold flag and the alignment are the two fields written.
 */
package v3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** Bold and paragraph alignment of a segment. */
public final class SegmentStyle implements Parcelable {
    public static final Parcelable.Creator<SegmentStyle> CREATOR = new TypedParcelCreator(24);

    public final boolean bold;
    public final Alignment alignment;

    public SegmentStyle(boolean bold, Alignment alignment) {
        this.bold = bold;
        this.alignment = alignment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Bold is written as the int 1 or 0, followed by the alignment's ordinal, and it is read
        // back in that same order.
        out.writeInt(bold ? 1 : 0);
        alignment.writeToParcel(out, flags);
    }
}
