/*
 * Immutable record of one cached peek response, the user it was fetched for and the moment it was
 * stored. getCachedPeek and ExpiryFilter drop an entry once its user differs or five minutes have
 * passed since storedAt.
 */
package app.message;

import app.json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class CacheEntry {
    public final JsonObject response;
    public final long storedAt;
    public final String userId;

    public CacheEntry(long storedAt, JsonObject response, String userId) {
        this.response = response;
        this.storedAt = storedAt;
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry cacheEntry = (CacheEntry) obj;
        if (!Intrinsics.areEqual(this.response, cacheEntry.response) || this.storedAt != cacheEntry.storedAt || !Intrinsics.areEqual(this.userId, cacheEntry.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.response.hashCode() * 31;
        // Folds the fields in the order response, storedAt, userId with factor 31. For a response
        // hash of 1, storedAt 2 and a userId hash of 3, this gives (1 * 31 + 2) * 31 + 3 = 1026.
        return this.userId.hashCode() + ((Long.hashCode(this.storedAt) + hashCode) * 31);
    }

    @Override
    public final String toString() {
        return "Entry(response=" + this.response + ", storedAt=" + this.storedAt + ", userId=" + this.userId + ")";
    }
}
