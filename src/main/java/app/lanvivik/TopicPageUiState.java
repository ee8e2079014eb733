/*
 * Immutable UI state of a topic page. It holds whether the cover is hidden, two adapters, two
 * message counts and the full content title. equals and hashCode compare the adapters through
 * their own equals and hashCode, and the same goes for the title text.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import app.util.HashUtils;
import app.util.Intrinsics;

public final class TopicPageUiState {

    public final boolean isCoverHidden;

    public final CommentAdapter messageAdapter;

    /**
     * The only reference field not checked in the constructor. hashCode counts a null here as 0.
     */
    public final RecyclerView.Adapter messageListAdapter;

    public final int lastBoundMessageCount;

    public final String contentTitleFullText;

    public final int messageCount;

    public TopicPageUiState(boolean isCoverHidden, CommentAdapter messageAdapter, RecyclerView.Adapter messageListAdapter, int lastBoundMessageCount, String contentTitleFullText, int messageCount) {
        Intrinsics.checkNotNullParameter(messageAdapter, "messageAdapter");
        Intrinsics.checkNotNullParameter(contentTitleFullText, "contentTitleFullText");
        this.isCoverHidden = isCoverHidden;
        this.messageAdapter = messageAdapter;
        this.messageListAdapter = messageListAdapter;
        this.lastBoundMessageCount = lastBoundMessageCount;
        this.contentTitleFullText = contentTitleFullText;
        this.messageCount = messageCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicPageUiState)) {
            return false;
        }
        TopicPageUiState topicPageUiState = (TopicPageUiState) other;
        // Adapters count as equal only as far as their own equals says so.
        return this.isCoverHidden == topicPageUiState.isCoverHidden && Intrinsics.areEqual(this.messageAdapter, topicPageUiState.messageAdapter) && Intrinsics.areEqual(this.messageListAdapter, topicPageUiState.messageListAdapter) && this.lastBoundMessageCount == topicPageUiState.lastBoundMessageCount && Intrinsics.areEqual(this.contentTitleFullText, topicPageUiState.contentTitleFullText) && Intrinsics.areEqual(null, null) && this.messageCount == topicPageUiState.messageCount;
    }

    @Override
    public final int hashCode() {
        int hash = (this.messageAdapter.hashCode() + (Boolean.hashCode(this.isCoverHidden) * 31)) * 31;
        RecyclerView.Adapter baseAdapter2 = this.messageListAdapter;
        // messageCount is added last, after lastBoundMessageCount and the title are folded in.
        return Integer.hashCode(this.messageCount) + HashUtils.addString(HashUtils.addInt(this.lastBoundMessageCount, (hash + (baseAdapter2 == null ? 0 : baseAdapter2.hashCode())) * 31, 31), 961, this.contentTitleFullText);
    }

    @Override
    public final String toString() {
        // The scrollSnapshot part is fixed text and always prints null.
        return "TopicPageUiState(isCoverHidden=" + this.isCoverHidden + ", messageAdapter=" + this.messageAdapter + ", messageListAdapter=" + this.messageListAdapter + ", lastBoundMessageCount=" + this.lastBoundMessageCount + ", contentTitleFullText=" + this.contentTitleFullText + ", scrollSnapshot=null, messageCount=" + this.messageCount + ")";
    }
}
