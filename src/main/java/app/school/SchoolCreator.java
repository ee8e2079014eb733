/*
 * Rebuilds a School from a parcel by reading abbr, id and name in the order School writes them.
 * Any null string is replaced with the empty string, so the non-null checks in the School
 * constructor pass.
 */
package app.school;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

import app.util.Intrinsics;

public final class SchoolCreator implements Parcelable.Creator<School> {
  @Override
  @NotNull
  public final School createFromParcel(@NotNull final Parcel parcel) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");

    String abbr = parcel.readString();
    if (abbr == null) {
      abbr = "";
    }

    String id = parcel.readString();
    if (id == null) {
      id = "";
    }

    String name = parcel.readString();
    if (name == null) {
      name = "";
    }

    return new School(abbr, id, name);
  }

  @NotNull
  @Override
  public final School[] newArray(final int size) {
    return new School[size];
  }
}
