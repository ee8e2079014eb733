/*
 * Bare RecyclerView holder that only wraps the given item view, with no extra state.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class LevelViewHolder extends RecyclerView.ViewHolder {
    public LevelViewHolder(View view) {
        super(view);
    }
}
