package app.message;

import recycler.ItemViewHolder;

/**
 * Keeps the typed reply view so callers need no cast from the item view.
 */
public final class ReplyItemHolder extends ItemViewHolder {
    public final ReplyItemView replyItemView;

    public ReplyItemHolder(ReplyItemView replyItemView) {
        super(replyItemView);
        this.replyItemView = replyItemView;
    }
}
