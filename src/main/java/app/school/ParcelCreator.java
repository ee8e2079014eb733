package app.school;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.Intrinsics;

/**
 * Creates app.settings.School instances from parcels and sizes arrays of that type.
 */
public final class ParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    return new app.settings.School(parcel);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new app.settings.School[size];
  }
}
