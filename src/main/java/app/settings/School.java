/*
 * Parcelable value for a school with abbreviation, id and name. writeToParcel writes the three
 * fields, and the Parcel constructor, reached through SchoolParcelCreator, reads them back in the
 * same order. Equality covers all three fields.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class School implements Parcelable {
   public static final SchoolParcelCreator CREATOR = new SchoolParcelCreator();
   public final String abbr;
   public final String id;
   public final String name;

   public School(String abbr, String id, String name) {
      this.abbr = abbr;
      this.id = id;
      this.name = name;
   }

   public School(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String abbr = parcel.readString();
      String id = parcel.readString();
      String name = parcel.readString();
      // Null strings from the parcel become "", so parcelled schools always have non-null fields.
      this.abbr = abbr == null ? "" : abbr;
      this.id = id == null ? "" : id;
      this.name = name != null ? name : "";
   }

   @Override
   public final int describeContents() {
      // 0: the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof School)) {
         return false;
      } else {
         School school = (School) other;
         if (!Intrinsics.areEqual(this.abbr, school.abbr)) {
            return false;
         } else if (!Intrinsics.areEqual(this.id, school.id)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.name, school.name);
         }
      }
   }

   @Override
   public final int hashCode() {
      int abbrHash = this.abbr.hashCode();
      // abbr and name are dereferenced here, so a School built with null for either throws
      // NullPointerException on hashCode.
      return this.name.hashCode() + HashUtils.hashCombine(abbrHash * 31, 31, this.id);
   }

   @Override
   public final String toString() {
      return "School(abbr=" + this.abbr + ", id=" + this.id + ", name=" + this.name + ")";
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The write order abbr, id, name must match the reads in the Parcel constructor.
      parcel.writeString(this.abbr);
      parcel.writeString(this.id);
      parcel.writeString(this.name);
   }
}
