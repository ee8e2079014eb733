package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Passes the view to RecyclerView.ViewHolder and adds nothing else.
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
