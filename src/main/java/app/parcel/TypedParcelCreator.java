package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.settings.UserGrowthProgress;

import kotlin.jvm.internal.Intrinsics;

import v3.Alignment;
import v3.SegmentStyle;
import v3.SegmentType;
import v3.RichSegment;
import v3.RichDocument;

/**
 * One creator serves many parcelable types, and the type index selects which one. createFromParcel
 * and newArray must map each index to the same class. Ids 0 to 22 were library parcelables (Bugly,
 * image cropper, AndroidX, Material) merged in by the optimiser; those libraries keep their own
 * creators and nothing here asks for those ids, so only the app's own types (23 up) remain.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Parcel data has no field names, so each case must read values in exactly the order and
        // width its writer used. A single misplaced read shifts every later field.
        switch (this.type) {
            case 23:
                Intrinsics.checkNotNullParameter(in, "parcel");
                // The nullable Integer is a flag int followed by the value only when the flag is
                // nonzero. For example, [0] gives null and [1, 42] gives 42. Java evaluates
                // arguments left to right, so this argument list is also the read order.
                return new UserGrowthProgress(in.readInt(), in.readLong(), in.readString(), in.readInt() == 0 ? null : Integer.valueOf(in.readInt()), in.readString(), in.readString());
            case 24:
                Intrinsics.checkNotNullParameter(in, "parcel");
                return new SegmentStyle(in.readInt() != 0, Alignment.CREATOR.createFromParcel(in));
            case 25:
                Intrinsics.checkNotNullParameter(in, "source");
                // This reads an enum by its ordinal, so reordering the SegmentType constants
                // changes what stored parcels decode to. An index outside the constants throws
                // ArrayIndexOutOfBoundsException.
                return SegmentType.values()[in.readInt()];
            case 26:
                Intrinsics.checkNotNullParameter(in, "parcel");
                String string = in.readString();
                // Wire order is a string, a SegmentType, a second string, then a flag. The
                // SegmentStyle follows only if the flag is nonzero, otherwise the style is null.
                return new RichSegment(string, SegmentType.CREATOR.createFromParcel(in), in.readString(), in.readInt() == 0 ? null : SegmentStyle.CREATOR.createFromParcel(in));
            case 27:
                Intrinsics.checkNotNullParameter(in, "parcel");
                int size = in.readInt();
                // A negative count makes the ArrayList constructor throw IllegalArgumentException.
                // A count of 0 gives an empty list, and the trailing string is still read.
                ArrayList arrayList = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    // The count written ahead of the segments fixes how many are read. The loop
                    // does not stop early on malformed data.
                    arrayList.add(RichSegment.CREATOR.createFromParcel(in));
                }
                return new RichDocument(arrayList, in.readString());
            default:
                Intrinsics.checkNotNullParameter(in, "source");
                // Every type value outside 23 to 27 lands here and decodes an Alignment by ordinal.
                // The same ordinal rules as SegmentType apply.
                return Alignment.values()[in.readInt()];
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 23:
                return new UserGrowthProgress[size];
            case 24:
                return new SegmentStyle[size];
            case 25:
                // Slots are filled with TEXT rather than left null. A size of 0 returns an empty
                // array.
                int i = 0;
                SegmentType[] segmentTypeArr = new SegmentType[size];
                while (i < size) {
                    segmentTypeArr[i] = SegmentType.TEXT;
                    i++;
                }
                return segmentTypeArr;
            case 26:
                return new RichSegment[size];
            case 27:
                return new RichDocument[size];
            default:
                // Slots are filled with LEFT, matching the default branch in createFromParcel.
                int j = 0;
                Alignment[] alignmentArr = new Alignment[size];
                while (j < size) {
                    alignmentArr[j] = Alignment.LEFT;
                    j++;
                }
                return alignmentArr;
        }
    }
}
