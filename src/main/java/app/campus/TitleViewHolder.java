/*
 * RecyclerView row holder that looks up its title TextView once, when it is built.
 */
package app.campus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.util.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        // Looked up once here, so binding code reuses titleView without searching the view tree
        // again.
        View viewFindViewById = view.findViewById(2131296955);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById;
    }
}
