/*
 * Value key describing one peek fetch: the endpoint, cuid, anchor and whether the profile
 * perspective applies. Equality covers all four fields, which lets it key peekCache and sit inside
 * FlightKey.
 */
package app.message;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LanvivikRequest {
    public final String endpoint;
    public final int cuid;
    public final String anchor;
    public final boolean profilePerspective;

    public LanvivikRequest(int cuid, boolean profilePerspective, String endpoint, String anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        this.endpoint = endpoint;
        this.cuid = cuid;
        this.anchor = anchor;
        this.profilePerspective = profilePerspective;
    }

    /**
     * Bit 4 of defaultsMask blanks the anchor, and profilePerspective is always false here.
     * buildRequest passes 8, and 8 & 4 is 0, so its anchor is kept.
     */
    public LanvivikRequest(int cuid, String endpoint, int defaultsMask, String anchor) {
        this(cuid, false, endpoint, (defaultsMask & 4) != 0 ? "" : anchor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanvivikRequest)) {
            return false;
        }
        LanvivikRequest lanvivikRequest = (LanvivikRequest) obj;
        if (!Intrinsics.areEqual(this.endpoint, lanvivikRequest.endpoint) || this.cuid != lanvivikRequest.cuid || !Intrinsics.areEqual(this.anchor, lanvivikRequest.anchor) || this.profilePerspective != lanvivikRequest.profilePerspective) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines endpoint, cuid and anchor through HashUtils with factor 31, then adds
        // Boolean.hashCode, which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.profilePerspective) + HashUtils.hashWithString(HashUtils.hashWithInt(this.cuid, this.endpoint.hashCode() * 31, 31), 31, this.anchor);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Request(endpoint=");
        sb.append(this.endpoint);
        sb.append(", cuid=");
        sb.append(this.cuid);
        sb.append(", anchor=");
        sb.append(this.anchor);
        sb.append(", profilePerspective=");
        return androidx.activity.result.d_2.q(sb, this.profilePerspective, ")");
    }
}
