/*
 * Identity of one queued or started peek fetch: a non-null request paired with a possibly null
 * user id. Both are compared, so the same request for two users counts as two fetches.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class FlightKey {
    public final LanvivikRequest request;
    public final String userId;

    public FlightKey(LanvivikRequest lanvivikRequest, String userId) {
        Intrinsics.checkNotNullParameter(lanvivikRequest, "request");
        this.request = lanvivikRequest;
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlightKey)) {
            return false;
        }
        FlightKey flightKey = (FlightKey) obj;
        if (!Intrinsics.areEqual(this.request, flightKey.request) || !Intrinsics.areEqual(this.userId, flightKey.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null user id hashes as 0, so a request hashing to 2 with no user gives 2 * 31 + 0 =
        // 62.
        return (this.userId == null ? 0 : this.userId.hashCode()) + (this.request.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FlightKey(request=" + this.request + ", userId=" + this.userId + ")";
    }
}
