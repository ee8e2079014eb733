/*
 * Immutable record of one topic choice: the topic title, a numeric option, whether a comment
 * exists and the comment text, with optionLabel turning the option into display text.
 */
package app.bcp;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSelection {
    public final String topicTitle;
    /**
     * Only 1 to 4 have their own labels in optionLabel; any other value, such as 0 or 5, shows the
     * unselected label.
     */
    public final int optionIndex;
    public final boolean hasComment;
    public final String commentText;

    public TopicSelection(int optionIndex, boolean hasComment, String topicTitle, String commentText) {
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");
        Intrinsics.checkNotNullParameter(commentText, "commentText");
        this.topicTitle = topicTitle;
        this.optionIndex = optionIndex;
        this.hasComment = hasComment;
        this.commentText = commentText;
    }

    /**
     * The nested conditionals test 1, 2, 3 and 4 in turn; for example index 3 yields "还可以，但对内容没兴趣"
     * and 7 falls through to "未选".
     */
    public final String optionLabel() {
        int i = this.optionIndex;
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "未选" : "质量有点糟糕" : "还可以，但对内容没兴趣" : "有兴趣，但没什么想说的" : "有兴趣，想回复";
    }

    /**
     * Equality requires all four fields to match, with the title compared first.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicSelection)) {
            return false;
        }
        TopicSelection topicSelection = (TopicSelection) obj;
        String str = topicSelection.topicTitle;
        if (!Intrinsics.areEqual(this.topicTitle, str)) {
            return false;
        }
        if (this.optionIndex != topicSelection.optionIndex) {
            return false;
        }
        if (this.hasComment != topicSelection.hasComment) {
            return false;
        }
        return Intrinsics.areEqual(this.commentText, topicSelection.commentText);
    }

    @Override
    public final int hashCode() {
        return this.commentText.hashCode() + app.util.HashUtils.k(app.util.HashUtils.i(this.optionIndex, this.topicTitle.hashCode() * 31, 31), 31, this.hasComment);
    }

    @Override
    public final String toString() {
        // The output is labelled YzbcpSelectionInfo rather than with the class name.
        StringBuilder sb = new StringBuilder("YzbcpSelectionInfo(topicTitle=");
        sb.append(this.topicTitle);
        sb.append(", optionIndex=");
        sb.append(this.optionIndex);
        sb.append(", hasComment=");
        sb.append(this.hasComment);
        sb.append(", commentText=");
        return androidx.activity.result.d_2.p(sb, this.commentText, ")");
    }
}
