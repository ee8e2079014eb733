/*
 * Value pairing a non-null message with a ContentStyle, with value-based equality and hashing;
 * EMPTY is a shared default instance in INTRO style.
 */
package app.campus;

import app.util.Intrinsics;

public final class Content {
    public static final Content EMPTY = new Content("", ContentStyle.INTRO);

    public final String message;

    public final ContentStyle style;

    public Content(String str, ContentStyle contentStyle) {
        // Only message is null-checked here; style is stored as given.
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
        this.style = contentStyle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Content)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.message, ((Content) other).message)) {
                return false;
            } else if (this.style != ((Content) other).style) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the message hash plus the style hash; an enum's hash is
        // identity-based and only stable within one process, so this value should not be
        // persisted.
        int hashCode = this.message.hashCode();
        int i = hashCode * 31;
        return this.style.hashCode() + i;
    }

    @Override
    public String toString() {
        return "Content(message=" + this.message + ", style=" + this.style + ')';
    }
}
