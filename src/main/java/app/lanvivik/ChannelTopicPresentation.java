/*
 * Holds an int and two strings as one value: equality compares all three fields, with
 * null-tolerant checks on the strings, and the hash mixes the same three fields so that equal
 * instances hash alike.
 */
package app.lanvivik;

import app.util.HashUtils;

import java.util.Objects;

public final class ChannelTopicPresentation {
    /**
     * All three fields are public and mutable, so changing one while an instance sits in a
     * hash-based collection changes its hash.
     */
    public int cuClick;
    public String title;
    public String lastPosition;

    public ChannelTopicPresentation(int cuclick, String title, String lastPosition) {
        this.cuClick = cuclick;
        this.title = title;
        this.lastPosition = lastPosition;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelTopicPresentation)) {
            return false;
        }
        ChannelTopicPresentation channelTopicPresentation = (ChannelTopicPresentation) obj;
        if (this.cuClick != channelTopicPresentation.cuClick) {
            return false;
        }
        if (!Objects.equals(this.title, channelTopicPresentation.title)) {
            return false;
        }
        return Objects.equals(this.lastPosition, channelTopicPresentation.lastPosition);
    }

    @Override
    public final int hashCode() {
        // The int is scaled by 31 before HashUtils.combine folds in the title, and the
        // lastPosition hash is then added; lastPosition must be non-null here because it is
        // dereferenced directly.
        int hash = HashUtils.combine(Integer.hashCode(this.cuClick) * 31, 31, this.title);
        return this.lastPosition.hashCode() + hash;
    }

    @Override
    public final String toString() {
        int cuClick = this.cuClick;
        String title = this.title;
        String lastPosition = this.lastPosition;
        return androidx.activity.result.d_2.p(androidx.activity.result.d_2.t("ChannelTopicPresentation(cuclick=", cuClick,
                ", title=", title, ", lastposition="), lastPosition, ")");
    }
}
