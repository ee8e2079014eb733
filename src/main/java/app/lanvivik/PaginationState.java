/*
 * Mutable per-topic pagination flags, compared by value: whether the end of the message list was
 * reached and when, whether more is loading, and a share-anchor flag.
 */
package app.lanvivik;

public final class PaginationState {
    public boolean alreadyBottom = false;
    /**
     * Wall-clock milliseconds of the last setAlreadyBottom(true). It is 0 whenever the flag was
     * last set to false.
     */
    public long alreadyBottomCachedAt = 0L;
    public boolean loadingMore = false;
    public boolean shareAnchored = false;

    /** Records whether the end of the topic's messages was reached, and when it was learnt. */
    public final void setAlreadyBottom(boolean reached) {
        this.alreadyBottom = reached;
        this.alreadyBottomCachedAt = reached ? System.currentTimeMillis() : 0L;
    }

    public final boolean getAlreadyBottom() {
        return this.alreadyBottom;
    }

    public final void resetLoadingMore() {
        this.loadingMore = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaginationState)) {
            return false;
        }
        PaginationState paginationState = (PaginationState) obj;
        return this.alreadyBottom == paginationState.alreadyBottom && this.alreadyBottomCachedAt == paginationState.alreadyBottomCachedAt && this.loadingMore == paginationState.loadingMore && this.shareAnchored == paginationState.shareAnchored;
    }

    @Override
    public final int hashCode() {
        // The hash covers all four mutable fields, so changing a state held in a hashed collection
        // changes its hash.
        int result = Boolean.hashCode(this.alreadyBottom) * 31;
        result = (Long.hashCode(this.alreadyBottomCachedAt) + result) * 31;
        result = (result + Boolean.hashCode(this.loadingMore)) * 31;
        return Boolean.hashCode(this.shareAnchored) + result;
    }

    @Override
    public final String toString() {
        return "PaginationState(alreadyBottom=" + this.alreadyBottom + ", alreadyBottomCachedAt=" + this.alreadyBottomCachedAt + ", loadingMore=" + this.loadingMore + ", shareAnchored=" + this.shareAnchored + ")";
    }
}
