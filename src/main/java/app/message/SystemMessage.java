/*
 * Immutable value type for one system notification: content, id, post id, time and a type code.
 * equals compares all five fields, and hashCode folds the same five in order, passing 31 at each
 * step, so equal objects hash alike. toString names each field.
 */
package app.message;

import app.util.HashUtils;

import app.util.Intrinsics;

public final class SystemMessage {
    public final String content;
    public final String messageId;
    public final String postId;
    public final String time;
    public final int type;

    /**
     * Parameters arrive as type, id, content, time and post id, which is not the field order; only
     * content is checked for null.
     */
    public SystemMessage(int type, String str, String str2, String str3, String str4) {
        Intrinsics.checkNotNullParameter(str2, "content");
        this.messageId = str;
        this.content = str2;
        this.time = str3;
        this.type = type;
        this.postId = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemMessage)) {
            return false;
        }
        SystemMessage systemMessage = (SystemMessage) obj;
        if (!Intrinsics.areEqual(this.messageId, systemMessage.messageId) || !Intrinsics.areEqual(this.content, systemMessage.content) || !Intrinsics.areEqual(this.time, systemMessage.time) || this.type != systemMessage.type || !Intrinsics.areEqual(this.postId, systemMessage.postId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // postId and messageId may be null, as the constructor accepts both as null; a null one
        // hashes as zero.
        return (this.postId == null ? 0 : this.postId.hashCode()) + HashUtils.hashInt(this.type, HashUtils.hashString(HashUtils.hashString((this.messageId == null ? 0 : this.messageId.hashCode()) * 31, 31, this.content), 31, this.time), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SystemMessage(id=");
        sb.append(this.messageId);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", postid=");
        // The label postid stands for postId, and the closing text is added through d_2.p.
        return androidx.activity.result.d_2.p(sb, this.postId, ")");
    }
}
