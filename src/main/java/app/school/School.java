/*
 * Immutable parcelable school record with an optional abbreviation and a required id and name.
 * Equality compares all three fields, and parceling writes them in abbr, id, name order, which
 * SchoolCreator reads back in the same order.
 */
package app.school;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.Intrinsics;

import app.util.HashUtils;

/**
 * 学校模型
 *
 * @param abbr 学校缩写
 * @param id   学校id
 * @param name 学校名称
 */
public final class School implements Parcelable {
  /**
   * Parcel reading goes through this creator, which must read fields in the same order that
   * writeToParcel writes them.
   */
  public static final SchoolCreator CREATOR = new SchoolCreator();
  public final String abbr;
  public final String id;
  public final String name;

  /**
   * Only id and name are checked for null; abbr may be null.
   */
  public School(final String abbr, @NotNull final String id, @NotNull final String name) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(name, "name");
    this.abbr = abbr;
    this.id = id;
    this.name = name;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(@Nullable final Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof School)) {
      return false;
    }

    final String abbr = ((School) obj).abbr;
    if (!Intrinsics.areEqual(this.abbr, abbr)) {
      return false;
    }

    final String id = ((School) obj).id;
    if (!Intrinsics.areEqual(this.id, id)) {
      return false;
    }

    final String name = ((School) obj).name;
    return Intrinsics.areEqual(this.name, name);
  }

  @Override
  public final int hashCode() {
    // A null abbr contributes 0. Its hash times 31 is combined with id by HashUtils.combineHash,
    // and name's hash is added on top.
    int prime = HashUtils.combineHash((abbr == null ? 0 : abbr.hashCode()) * 31, 31, id);
    return name.hashCode() + prime;
  }

  @NotNull
  @Override
  public final String toString() {
    return androidx.activity.result.d_2.p(new StringBuilder("School(abbr=").append(abbr)
        .append(", id=").append(id).append(", name="), name, ")");
  }

  @Override
  public final void writeToParcel(@NotNull final Parcel parcel, final int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // A null abbr is written as a null string, and SchoolCreator reads it back as an empty string.
    parcel.writeString(abbr);
    parcel.writeString(id);
    parcel.writeString(name);
  }
}
