/*
 * Parcelable value for a personal tag: its name, an optional like count, whether it is liked, and
 * its id. writeToParcel writes name, likes, liked and tagId in that order. TagInfoCreator reads
 * them in the same order, so the two must change together.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TagInfo implements Parcelable {
    public static final TagInfoCreator CREATOR = new TagInfoCreator();
    public final Integer likes;
    public final boolean liked;
    public final String name;
    public final String tagId;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        // writeValue is used because likes may be null; it records a type marker so the reader can
        // get null back.
        parcel.writeValue(this.likes);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        parcel.writeByte(this.liked ? (byte) 1 : 0);
        parcel.writeString(this.tagId);
    }

    public TagInfo(String str, Integer num, boolean z, String str2) {
        this.name = str;
        this.likes = num;
        this.liked = z;
        this.tagId = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagInfo)) {
            return false;
        }
        TagInfo tagInfo = (TagInfo) obj;
        if (!Intrinsics.areEqual(this.name, tagInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likes, tagInfo.likes)) {
            return false;
        }
        if (this.liked != tagInfo.liked) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagId, tagInfo.tagId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // name and tagId are dereferenced directly, so both must be non-null; a null likes adds 0
        // to the hash.
        int hashCode = this.name.hashCode() * 31;
        Integer num = this.likes;
        int i = 0;
        if (num != null) {
            i = num.hashCode();
        }
        return this.tagId.hashCode() + HashUtils.combineValues((hashCode + i) * 31, 31, this.liked);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TagInfo(name=");
        sb.append(this.name);
        sb.append(", likes=");
        sb.append(this.likes);
        sb.append(", liked=");
        sb.append(this.liked);
        sb.append(", tagId=");
        sb.append(this.tagId);
        sb.append(")");
        return sb.toString();
    }
}
