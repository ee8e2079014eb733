/*
 * Rebuilds parcelled objects field by field. Each nullable Integer is stored as a presence int
 * followed by the value only when present, and each nullable image list as a presence int, then a
 * count and that many LanvivikImageItem records read through its own creator. LanvivikItem records
 * also embed a non-nullable list of ReplyPreview records, which in turn embed image lists, so a
 * change in either of the other two layouts shifts everything read after it. newArray picks the
 * array element type by the same type switch.
 */
package app.lanvivik;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.Intrinsics;

import java.util.ArrayList;

/**
 * One creator serves three types. Type 0 builds LanvivikItem, type 1 builds LanvivikImageItem,
 * and any other value builds ReplyPreview. Reads must follow the exact order and encoding of the
 * writer, or every later field shifts.
 */
public final class ParcelDataCreator implements Parcelable.Creator {
    /**
     * Fixed at construction; 0 and 1 select their cases and every other value falls to the
     * ReplyPreview branch in both methods.
     */
    public final int type;

    public ParcelDataCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                int readInt = parcel.readInt();
                // Example: a stored 0 yields null and consumes one int, while 1 followed by 42
                // yields 42 and consumes two; any presence value other than 0, such as 2, also
                // counts as present.
                Integer numValueOf = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string2 = parcel.readString();
                Integer numValueOf4 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string3 = parcel.readString();
                String string4 = parcel.readString();
                double readDouble = parcel.readDouble();
                String string5 = parcel.readString();
                String string6 = parcel.readString();
                String string7 = parcel.readString();
                Integer numValueOf5 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf6 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                ArrayList arrayList;
                // A zero presence int gives null without reading a count; otherwise a count of 0
                // gives an empty list, which stays distinct from null.
                if (parcel.readInt() == 0) {
                    arrayList = null;
                } else {
                    int imageCount = parcel.readInt();
                    arrayList = new ArrayList(imageCount);
                    while (imageCount != 0) {
                        // Each nested image consumes its own string and three ints from the same
                        // parcel before the next one begins.
                        arrayList.add(LanvivikImageItem.CREATOR.createFromParcel(parcel));
                        imageCount--;
                    }
                }
                Integer numValueOf7 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string8 = parcel.readString();
                String string9 = parcel.readString();
                String string10 = parcel.readString();
                Integer numValueOf8 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string11 = parcel.readString();
                String string12 = parcel.readString();
                String string13 = parcel.readString();
                Integer numValueOf9 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf10 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                ArrayList arrayList2;
                if (parcel.readInt() == 0) {
                    arrayList2 = null;
                } else {
                    int imageCount = parcel.readInt();
                    arrayList2 = new ArrayList(imageCount);
                    while (imageCount != 0) {
                        arrayList2.add(LanvivikImageItem.CREATOR.createFromParcel(parcel));
                        imageCount--;
                    }
                }
                Integer numValueOf11 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string14 = parcel.readString();
                String string15 = parcel.readString();
                // A plain int with no presence flag, unlike the nullable Integers around it.
                int readInt1 = parcel.readInt();
                // This preview list has no presence flag: the count is read directly and the list
                // is never null, just empty when the count is 0.
                int previewCount = parcel.readInt();
                ArrayList arrayList3 = new ArrayList(previewCount);
                for (int index = 0; previewCount != index; index++) {
                    // Each preview is a full record read by the default branch's layout, including
                    // its own two image lists.
                    arrayList3.add(ReplyPreview.CREATOR.createFromParcel(parcel));
                }
                // Android's createStringArrayList returns null when the writer stored a null list,
                // so this field can be null while the preview list above cannot.
                ArrayList<String> stringArrayList = parcel.createStringArrayList();
                Integer numValueOf12 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf13 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // The 35 values go to the LanvivikItem constructor in read order; swapping two
                // adjacent Integers or Strings here would still compile and silently mix fields.
                return new LanvivikItem(string, readInt, numValueOf, numValueOf2, numValueOf3, string2, numValueOf4, string3, string4, readDouble, string5, string6, string7, numValueOf5, numValueOf6, arrayList, numValueOf7, string8, string9, string10, numValueOf8, string11, string12, string13, numValueOf9, numValueOf10, arrayList2, numValueOf11, string14, string15, readInt1, arrayList3, stringArrayList, numValueOf12, numValueOf13);
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the record is read as one string
                // followed by three ints in exactly this order.
                return new LanvivikImageItem(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
            default:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string16 = parcel.readString();
                String string17 = parcel.readString();
                String string18 = parcel.readString();
                String string19 = parcel.readString();
                String string20 = parcel.readString();
                String string21 = parcel.readString();
                double readDouble2 = parcel.readDouble();
                int readInt2 = parcel.readInt();
                int readInt3 = parcel.readInt();
                // Booleans are stored as ints, and any nonzero value reads as true.
                boolean readBool = parcel.readInt() != 0;
                boolean readBool2 = parcel.readInt() != 0;
                int readInt4 = parcel.readInt();
                String string22 = parcel.readString();
                String string23 = parcel.readString();
                Integer numValueOf14 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf15 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                ArrayList arrayList4;
                if (parcel.readInt() == 0) {
                    arrayList4 = null;
                } else {
                    int imageCount = parcel.readInt();
                    arrayList4 = new ArrayList(imageCount);
                    while (imageCount != 0) {
                        arrayList4.add(LanvivikImageItem.CREATOR.createFromParcel(parcel));
                        imageCount--;
                    }
                }
                Integer numValueOf16 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string24 = parcel.readString();
                String string25 = parcel.readString();
                String string26 = parcel.readString();
                String string27 = parcel.readString();
                String string28 = parcel.readString();
                Integer numValueOf17 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf18 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                ArrayList arrayList5;
                if (parcel.readInt() == 0) {
                    arrayList5 = null;
                } else {
                    int imageCount = parcel.readInt();
                    arrayList5 = new ArrayList(imageCount);
                    while (imageCount != 0) {
                        arrayList5.add(LanvivikImageItem.CREATOR.createFromParcel(parcel));
                        imageCount--;
                    }
                }
                Integer numValueOf19 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String string29 = parcel.readString();
                String string30 = parcel.readString();
                Integer numValueOf20 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer numValueOf21 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // The 31 values go to the ReplyPreview constructor in read order; as above,
                // same-typed neighbours must not be swapped.
                return new ReplyPreview(string16, string17, string18, string19, string20, string21, readDouble2, readInt2, readInt3, readBool, readBool2, readInt4, string22, string23, numValueOf14, numValueOf15, arrayList4, numValueOf16, string24, string25, string26, string27, string28, numValueOf17, numValueOf18, arrayList5, numValueOf19, string29, string30, numValueOf20, numValueOf21);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new LanvivikItem[size];
            case 1:
                return new LanvivikImageItem[size];
            default:
                return new ReplyPreview[size];
        }
    }
}
