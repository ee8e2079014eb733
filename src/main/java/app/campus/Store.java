/*
 * Holds a channelKey, a displayVersion returned as the title and a message, exposed through the
 * ShareUtils getters and compared by value on all three fields.
 */
package app.campus;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Store extends ShareUtils {
    public final String message;
    public final String channelKey;
    public final String displayVersion;

    /**
     * displayVersion and message are null-checked; channelKey is not.
     */
    public Store(String channelKey, String displayVersion, String message) {
        Intrinsics.checkNotNullParameter(displayVersion, "displayVersion");
        Intrinsics.checkNotNullParameter(message, "message");
        this.channelKey = channelKey;
        this.displayVersion = displayVersion;
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String getTitle() {
        return this.displayVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Store)) {
            return false;
        }
        Store store = (Store) obj;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.channelKey, store.channelKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayVersion, store.displayVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, store.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from channelKey's hash times 31, folds in displayVersion through
        // HashUtils.combine, then adds message's hash, covering the same fields that equals
        // compares.
        int j = HashUtils.combine(this.channelKey.hashCode() * 31, 31, this.displayVersion);
        return j + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("Store(channelKey=").append(this.channelKey)
                .append(", displayVersion=").append(this.displayVersion).append(", message="), this.message, ")");
    }
}
