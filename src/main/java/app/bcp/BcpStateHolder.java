/*
 * RecyclerView holder that wraps one CommentInputView and exposes it through the state field.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
public final class BcpStateHolder
extends RecyclerView.ViewHolder {
    public final CommentInputView state;

    public BcpStateHolder(CommentInputView commentInputView) {
        super(commentInputView);
        this.state = commentInputView;
    }
}
