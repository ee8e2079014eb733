package v3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

/** One run of a rich document: an id, its kind, its text and its style (null for plain). */
public final class RichSegment implements Parcelable {
    public static final Parcelable.Creator<RichSegment> CREATOR = new TypedParcelCreator(26);

    public final String id;
    public final SegmentType type;
    public final String text;
    public final SegmentStyle style;

    public RichSegment(String id, SegmentType type, String text, SegmentStyle style) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.style = style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** id, type, text, then a flag and the style when there is one. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        type.writeToParcel(out, flags);
        out.writeString(text);
        if (style == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            style.writeToParcel(out, flags);
        }
    }
}
