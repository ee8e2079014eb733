/*
 * RecyclerView holder that looks up its seven child views once, when it is created. Binding code
 * can then reuse the fields without calling findViewById again.
 */
package app.bcp;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetor.qlb.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * List row view holder: avatar, name, divider, badge, selection and action views.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final CircleImageView avatar;
    public final TextView nameView;
    public final View dividerView;
    public final TextView badgeView;
    public final View selectionView;
    public final View actionView;
    public final LinearLayout actionContainer;

    public ListItemViewHolder(View view) {
        super(view);
        // Each lookup is cast to its expected widget type. A view with that id but a different
        // type throws ClassCastException here, while a missing id leaves the field null.
        View temp = view.findViewById(R.id.avatar_view);
        this.avatar = (CircleImageView) temp;
        View temp2 = view.findViewById(R.id.name_view);
        this.nameView = (TextView) temp2;
        View temp3 = view.findViewById(R.id.divider_view);
        // The divider, selection and action views are stored as plain View, so the layout may use
        // any view type for them.
        this.dividerView = temp3;
        View temp4 = view.findViewById(R.id.badge_view);
        this.badgeView = (TextView) temp4;
        View temp5 = view.findViewById(R.id.selection_view);
        this.selectionView = temp5;
        View temp6 = view.findViewById(R.id.action_view);
        this.actionView = temp6;
        View temp7 = view.findViewById(R.id.action_container);
        this.actionContainer = (LinearLayout) temp7;
    }
}
