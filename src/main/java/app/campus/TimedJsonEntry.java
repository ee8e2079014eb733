/*
 * Pairs a JSON string with a long timestamp as an immutable value. Two entries are equal only when
 * both the text and the timestamp match, and the hash mixes the same two fields, so entries behave
 * consistently as map keys or set members.
 */
package app.campus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimedJsonEntry {

    @NotNull
    public final String json;
    public final long timestamp;

    public TimedJsonEntry(@NotNull String json, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof TimedJsonEntry)) return false;

        TimedJsonEntry entry = (TimedJsonEntry) other;
        if (!json.equals(entry.json)) {
            return false;
        } else {
            return timestamp == entry.timestamp;
        }
    }

    @Override
    public final int hashCode() {
        // The JSON hash times 31 plus the timestamp hash; it uses exactly the fields equals
        // compares, so equal entries always hash alike.
        return Long.hashCode(timestamp) + json.hashCode() * 31;
    }

    @NotNull
    @Override
    public final String toString() {
        return "Entry(json=" + json + ", at=" + timestamp + ")";
    }
}
