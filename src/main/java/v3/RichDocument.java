package v3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.TypedParcelCreator;

/**
 * A rich-editor document: its text segments in order and the format version. Stored as JSON
 * (Gson) and passed between screens as a Parcelable (TypedParcelCreator type 27).
 */
public final class RichDocument implements Parcelable {
    public static final Parcelable.Creator<RichDocument> CREATOR = new TypedParcelCreator(27);

    public final List<RichSegment> segments;
    public final String version;

    public RichDocument(List<RichSegment> segments, String version) {
        this.segments = segments;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The segment count, each segment, then the version: the order TypedParcelCreator reads. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(segments.size());
        for (RichSegment segment : segments) {
            segment.writeToParcel(out, flags);
        }
        out.writeString(version);
    }
}
