/*
 * Immutable value for one topic choice, made up of id, title, description and userPreference. Two
 * instances are equal when all four fields match, and hashCode mixes the same four fields.
 */
package app.lanvivik;

import app.util.HashUtils;
import app.util.Intrinsics;

public final class PreTopic {

    public final int id;

    public final String title;

    public final String description;

    public final int userPreference;

    /**
     * Parameter order differs from field order: userPreference comes before description. Check the
     * order when calling positionally.
     */
    public PreTopic(int id, String title, int userPreference, String description) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.title = title;
        this.description = description;
        this.userPreference = userPreference;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreTopic)) {
            return false;
        }
        PreTopic preTopic = (PreTopic) other;
        return this.id == preTopic.id && Intrinsics.areEqual(this.title, preTopic.title) && Intrinsics.areEqual(this.description, preTopic.description) && this.userPreference == preTopic.userPreference;
    }

    @Override
    public final int hashCode() {
        // Folds id, title and description with multiplier 31, then adds userPreference's hash
        // last.
        return Integer.hashCode(this.userPreference) + HashUtils.addString(HashUtils.addString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.description);
    }

    @Override
    public final String toString() {
        return "PreTopic(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", userPreference=" + this.userPreference + ")";
    }
}
