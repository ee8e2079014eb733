/*
 * Immutable value holding a message id, its text, an optional timestamp and a voter count,
 * compared and hashed by all four fields.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TalkMessage {
    public final String messageId;
    public final String text;
    /**
     * Nullable, unlike messageId and text, which the constructor rejects when null; equals and
     * hashCode both accept a null timestamp.
     */
    public final Date timestamp;
    public final int voterCount;

    public TalkMessage(String messageId, String text, Date timestamp, int voterCount) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(text, "text");
        this.messageId = messageId;
        this.text = text;
        this.timestamp = timestamp;
        this.voterCount = voterCount;
    }

    /**
     * Two messages are equal only when id, text, timestamp and voterCount all match; two null
     * timestamps count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TalkMessage)) {
            return false;
        }
        TalkMessage talkMessage = (TalkMessage) obj;
        String str = talkMessage.messageId;
        if (!Intrinsics.areEqual(this.messageId, str)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, talkMessage.text)) {
            return false;
        }
        if (Intrinsics.areEqual(this.timestamp, talkMessage.timestamp)) {
            return this.voterCount == talkMessage.voterCount;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null timestamp adds 0 to the hash, so messages that are equal without a time still
        // hash alike.
        int hash = app.util.HashUtils.j(this.messageId.hashCode() * 31, 31, this.text);
        return Integer.hashCode(this.voterCount) + (((this.timestamp == null ? 0 : this.timestamp.hashCode()) + hash) * 31);
    }

    @Override
    public final String toString() {
        // The output is labelled SimpleTalkMessage rather than with the class name.
        StringBuilder sb = new StringBuilder("SimpleTalkMessage(messageId=");
        sb.append(this.messageId);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", voterCount=");
        return androidx.activity.result.d_2.o(sb, this.voterCount, ")");
    }
}
