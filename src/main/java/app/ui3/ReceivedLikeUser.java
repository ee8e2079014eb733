/*
 * Value object for one person who liked a piece of content, holding their numeric id, display
 * name, avatar and time text. Equality, hashing and printing all cover the four fields.
 * LikesDetailCallback fills it from JSON with empty strings as defaults and opens a profile from
 * its userId.
 */
package app.ui3;

import app.util.HashUtils;

public final class ReceivedLikeUser {
    public final String avatar;
    public final String name;
    /**
     * Comes from the JSON field "time1", which is also the label toString prints it under.
     */
    public final String timeText;
    public final int userId;

    public ReceivedLikeUser(int userId, String name, String avatar, String timeText) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.timeText = timeText;
    }

    /**
     * The same user with a different avatar or time text counts as a different entry.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedLikeUser)) {
            return false;
        }
        ReceivedLikeUser receivedLikeUser = (ReceivedLikeUser) obj;
        if (this.userId != receivedLikeUser.userId) {
            return false;
        }
        if (!app.util.Intrinsics.a(this.name, receivedLikeUser.name)) {
            return false;
        }
        if (!app.util.Intrinsics.a(this.avatar, receivedLikeUser.avatar)) {
            return false;
        }
        if (!app.util.Intrinsics.a(this.timeText, receivedLikeUser.timeText)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same four fields as equals; the direct timeText.hashCode() call needs timeText to
     * be non-null.
     */
    public final int hashCode() {
        return this.timeText.hashCode() + app.util.HashUtils.j(app.util.HashUtils.j(Integer.hashCode(this.userId) * 31, 31, this.name), 31, this.avatar);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReceivedLikeUser(userId=");
        sb.append(this.userId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", time1=");
        return androidx.activity.result.d_2.p(sb, this.timeText, ")");
    }
}
