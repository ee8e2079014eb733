/*
 * Immutable record of one message as checked during a topic edit: its id, text, URL and image
 * list. Equality and hashing cover all four fields, so it can serve as a map key or be compared
 * between snapshots.
 */
package app.bcp;

import java.util.ArrayList;

import app.util.Intrinsics;

public final class EditBcpCheckItem {
    public final String messageId;
    public final String text;
    public final ArrayList imgs;
    public final String url;

    public EditBcpCheckItem(String messageId, String text, String url, ArrayList imgs) {
        // messageId is the only field checked for null; text, url and imgs may be null.
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.messageId = messageId;
        this.text = text;
        this.url = url;
        this.imgs = imgs;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise the id is compared first and the remaining
        // fields only when the ids match.
        if (this != obj) {
            if (!(obj instanceof EditBcpCheckItem)) {
                return false;
            }
            EditBcpCheckItem other = (EditBcpCheckItem) obj;
            if (Intrinsics.areEqual(this.messageId, other.messageId)) {
                return Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.imgs, other.imgs);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // messageId can be hashed directly because the constructor rejects null; the nullable
        // fields count as 0 when absent.
        int messageHash = this.messageId.hashCode() * 31;
        String text = this.text;
        int textHash = (messageHash + (text == null ? 0 : text.hashCode())) * 31;
        String url = this.url;
        int urlHash = (textHash + (url == null ? 0 : url.hashCode())) * 31;
        ArrayList imgs = this.imgs;
        return urlHash + (imgs != null ? imgs.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EditBcpCheckItem(messageId=");
        sb.append(this.messageId);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", imgs=");
        sb.append(this.imgs);
        sb.append(")");
        return sb.toString();
    }
}
