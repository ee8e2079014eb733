/*
 * Looks up a list row's container, name and time views once, when the holder is created, and keeps
 * them so binding code can reuse them without searching the row again.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class BcpTalkViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final TextView nameView;
    public final TextView timeView;

    public BcpTalkViewHolder(View view) {
        super(view);
        // Every lookup is null-checked. A row layout lacking any of the three ids fails here with
        // a NullPointerException rather than later at bind time.
        Object object = view.findViewById(2131296912);
        Intrinsics.checkNotNullExpressionValue(object, "findViewById(...)");
        this.container = (ViewGroup)object;
        object = view.findViewById(2131297068);
        Intrinsics.checkNotNullExpressionValue(object, "findViewById(...)");
        this.nameView = (TextView)object;
        object = view.findViewById(2131296712);
        Intrinsics.checkNotNullExpressionValue(object, "findViewById(...)");
        this.timeView = (TextView)object;
    }
}
