package app.message;

import androidx.recyclerview.widget.RecyclerView;
/**
 * Keeps the typed reply view so callers need no cast from the item view.
 */
public final class ReplyItemHolder extends RecyclerView.ViewHolder {
    public final ReplyItemView replyItemView;

    public ReplyItemHolder(ReplyItemView replyItemView) {
        super(replyItemView);
        this.replyItemView = replyItemView;
    }
}
