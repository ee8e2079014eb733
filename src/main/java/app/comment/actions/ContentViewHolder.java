/*
 * Holds one row view for a RecyclerView adapter, adding no state of its own.
 */
package app.comment.actions;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public ContentViewHolder(View view) {
        super(view);
    }
}
