/*
 * Immutable value pairing a topic cuid with a required title and an optional message id and
 * summary, with field-by-field equality, hash and string form.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class Payload {
    public final int cuid;
    public final String messageId;
    public final String summary;
    public final String title;

    public Payload(int cuid, String title, String messageId, String summary) {
        // Only the title is checked for null; messageId and summary may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        this.cuid = cuid;
        this.title = title;
        this.messageId = messageId;
        this.summary = summary;
    }

    /**
     * This form never keeps a message id, and drops the summary when mask has the 8 bit set.
     * Example: mask 8 gives a null summary, mask 0 keeps it.
     */
    public Payload(int cuid, String title, int mask, String summary) {
        this(cuid, title, null, (mask & 8) != 0 ? null : summary);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Payload)) {
            return false;
        }
        Payload payload = (Payload) obj;
        if (this.cuid == payload.cuid && Intrinsics.areEqual(this.title, payload.title) && Intrinsics.areEqual(this.messageId, payload.messageId) && Intrinsics.areEqual(this.summary, payload.summary)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // cuid and title are combined first, then messageId and summary are folded in with factor
        // 31, each counting as 0 when null.
        int iHashCode = app.util.HashUtils.j(Integer.hashCode(this.cuid) * 31, 31, this.title);
        String str = this.messageId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.summary;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("Payload(cuid=").append(this.cuid).append(", title=").append(this.title).append(", messageId=").append(this.messageId).append(", summary="), this.summary, ")");
    }
}
