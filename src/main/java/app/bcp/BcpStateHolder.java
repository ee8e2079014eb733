package app.bcp;

import app.list.ItemViewHolder;

/**
 * The item view and state both hold the same CommentInputView instance.
 */
public final class BcpStateHolder
extends ItemViewHolder {
    public final CommentInputView state;

    public BcpStateHolder(CommentInputView commentInputView) {
        super(commentInputView);
        this.state = commentInputView;
    }
}
