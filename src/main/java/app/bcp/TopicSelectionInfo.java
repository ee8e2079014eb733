/*
 * Value holder for a topic choice: a required topicTitle, the chosen option index, whether a
 * comment is attached, and the comment text, with equality, hashing and a string form over all
 * four.
 */
package app.bcp;

import app.util.Intrinsics;

public final class TopicSelectionInfo {
    public final String topicTitle;
    public final int optionIndex;
    public final boolean hasComment;
    public final String commentText;

    /**
     * The parameter order differs from the field order, with optionIndex and hasComment first,
     * then topicTitle and commentText; only topicTitle is null-checked.
     */
    public TopicSelectionInfo(int optionIndex, boolean hasComment, String topicTitle, String commentText) {
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");
        this.topicTitle = topicTitle;
        this.optionIndex = optionIndex;
        this.hasComment = hasComment;
        this.commentText = commentText;
    }

    /**
     * Compares topicTitle, optionIndex, hasComment and commentText in that order and stops at the
     * first difference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopicSelectionInfo)) {
            return false;
        }
        TopicSelectionInfo other = (TopicSelectionInfo) o;
        String otherTitle = other.topicTitle;
        if (!Intrinsics.areEqual(this.topicTitle, otherTitle)) {
            return false;
        }
        if (optionIndex != other.optionIndex) {
            return false;
        }
        if (hasComment != other.hasComment) {
            return false;
        }
        if (!Intrinsics.areEqual(commentText, other.commentText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = topicTitle.hashCode() * 31;
        int k = app.util.HashUtils.k(app.util.HashUtils.i(optionIndex, i, 31), 31, hasComment);
        // commentText is dereferenced here, so hashing needs a non-null commentText even though
        // the constructor does not check it.
        return commentText.hashCode() + k;
    }

    @Override
    public final String toString() {
        return androidx.activity.result.d_2.p(new StringBuilder("TopicSelectionInfo(topicTitle=").append(topicTitle)
                .append(", optionIndex=").append(optionIndex).append(", hasComment=").append(hasComment).append(", commentText="), commentText, ")");
    }
}
