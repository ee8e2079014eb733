/*
 * Immutable growth snapshot of level, points, detail text, optional percent, endpoint and a
 * settings label that can be sent through a Parcel. The five-argument constructor computes the
 * settings label from the level and the literal LV. equals, hashCode and toString cover all six
 * fields.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;
import kotlin.jvm.internal.Intrinsics;

public final class UserGrowthProgress implements Parcelable {
    /**
     * Reading back is delegated to the shared TypedParcelCreator, so the field order in
     * writeToParcel and the percent flag have to stay in step with it.
     */
    public static final Parcelable.Creator<UserGrowthProgress> CREATOR = new TypedParcelCreator(23);
    public final String detail;
    public final String endpoint;
    public final int level;
    public final Integer percent;
    public final long points;
    public final String settingsDetail;

    public UserGrowthProgress(int level, long points, String detail, Integer percent, String endpoint, String settingsDetail) {
        // A null detail, endpoint or settingsDetail throws here; hashCode relies on this when it
        // calls settingsDetail.hashCode() directly.
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        Intrinsics.checkNotNullParameter(settingsDetail, "settingsDetail");
        this.level = level;
        this.points = points;
        this.detail = detail;
        this.percent = percent;
        this.endpoint = endpoint;
        this.settingsDetail = settingsDetail;
    }

    public UserGrowthProgress(int level, long points, String detail, Integer percent, String endpoint) {
        this(level, points, detail, percent, endpoint, androidx.activity.result.d_2.h(level, "LV"));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserGrowthProgress)) {
            return false;
        }
        UserGrowthProgress userGrowthProgress = (UserGrowthProgress) obj;
        if (this.level != userGrowthProgress.level) {
            return false;
        }
        if (this.points != userGrowthProgress.points) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, userGrowthProgress.detail)) {
            return false;
        }
        // areEqual treats two null percents as equal and a null against a value as different.
        if (!Intrinsics.areEqual(this.percent, userGrowthProgress.percent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endpoint, userGrowthProgress.endpoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.settingsDetail, userGrowthProgress.settingsDetail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in declaration order with multiplier 31; detail and endpoint go through
        // HashUtils.j, and a null percent adds 0.
        int hash = Integer.hashCode(this.level) * 31;
        int withDetail = app.util.HashUtils.j((Long.hashCode(this.points) + hash) * 31, 31, this.detail);
        Integer percent = this.percent;
        int withEndpoint = app.util.HashUtils.j((withDetail + (percent == null ? 0 : percent.hashCode())) * 31, 31, this.endpoint);
        return this.settingsDetail.hashCode() + withEndpoint;
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("UserGrowthProgress(level=").append(this.level)
                .append(", points=").append(this.points).append(", detail=").append(this.detail).append(", percent=").append(this.percent)
                .append(", endpoint=").append(this.endpoint).append(", settingsDetail="), this.settingsDetail, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(this.level);
        parcel.writeLong(this.points);
        parcel.writeString(this.detail);
        Integer percent = this.percent;
        // A leading int flags percent: 0 means null and is the only thing written for it.
        // Otherwise the helper receives flag 1 with the value, so a reader must check the flag
        // before reading a number.
        if (percent == null) {
            parcel.writeInt(0);
        } else {
            androidx.activity.result.d_2.y(parcel, 1, percent);
        }
        parcel.writeString(this.endpoint);
        parcel.writeString(this.settingsDetail);
    }
}
