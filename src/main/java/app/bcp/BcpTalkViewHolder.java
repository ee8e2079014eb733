package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Child views are looked up once when the holder is created. The item layout must contain all
 * three ids.
 */
public final class BcpTalkViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final TextView nameView;
    public final TextView timeView;

    public BcpTalkViewHolder(View view) {
        super(view);
        Object object = view.findViewById(2131296912);
        s4.j_2.d(object, "findViewById(...)");
        this.container = (ViewGroup)object;
        object = view.findViewById(2131297068);
        s4.j_2.d(object, "findViewById(...)");
        this.nameView = (TextView)object;
        object = view.findViewById(2131296712);
        s4.j_2.d(object, "findViewById(...)");
        this.timeView = (TextView)object;
    }
}
