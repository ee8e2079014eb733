/*
 * Immutable value of four fields: userId, token, identity and an isNewUser flag. equals compares
 * all four, hashCode is built from the same four, and toString prints them in declaration order.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class UnifiedPhoneAuthSession {
    public final String userId;
    public final String token;
    public final String identity;
    public final boolean isNewUser;

    public UnifiedPhoneAuthSession(String userId,  String token, String identity,  boolean z) {
        this.userId = userId;
        this.token = token;
        this.identity = identity;
        this.isNewUser = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnifiedPhoneAuthSession)) {
            return false;
        }
        UnifiedPhoneAuthSession session = (UnifiedPhoneAuthSession) obj;
        // Strings are compared with Intrinsics.areEqual, which treats two nulls as equal, and the
        // first mismatch returns false before the flag is checked.
        if (!Intrinsics.areEqual(this.userId, session.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, session.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identity, session.identity)) {
            return false;
        }
        return this.isNewUser == session.isNewUser;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isNewUser) + app.util.HashUtils.j(app.util.HashUtils.j(this.userId.hashCode() * 31, 31, this.token), 31, this.identity);
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.q(new StringBuilder("UnifiedPhoneAuthSession(userId=").append(this.userId).append(", token=").append(this.token).append(", identity=").append(this.identity).append(", isNewUser="), this.isNewUser, ")");
    }
}
