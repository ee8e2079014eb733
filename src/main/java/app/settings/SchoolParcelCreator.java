/*
 * Builds School objects from parcels for Android's Parcelable mechanism, and makes School arrays
 * whose slots all start null.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class SchoolParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new School(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new School[size];
   }
}
