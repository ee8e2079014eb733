package app.ui3;

import java.util.ArrayList;

public final class TopicPage {
    public final ArrayList topics;
    public final boolean hasMore;
    public final int nextOffset;

    /**
     * Parameter order (nextOffset, topics, hasMore) differs from the field and toString order, so
     * check call sites when reordering.
     */
    public TopicPage(final int nextOffset, ArrayList topics, final boolean hasMore) {
        super();
        this.topics = topics;
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof TopicPage)) {
            return false;
        }

        // topics is compared with ArrayList.equals, element by element and in order.
        if(!this.topics.equals(((TopicPage)other).topics)) {
            return false;
        }

        if(this.hasMore != ((TopicPage)other).hasMore) {
            return false;
        }

        return this.nextOffset == ((TopicPage)other).nextOffset;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same three fields as equals and must change together with it.
        return app.util.HashUtils.k(this.topics.hashCode() * 0x1F, 0x1F, this.hasMore) + Integer.hashCode(this.nextOffset);
    }

    @Override
    public final String toString() {
        return "Page(topics=" + this.topics + ", hasMore=" + this.hasMore + ", nextOffset=" + this.nextOffset + ")";
    }
}
