/*
 * Holds the views of one comment row for LanvivikMessageAdapter and prepares them once per holder.
 * The constructor passes the adapter's key and event listeners to ListItemHolder and keeps the
 * current user id and the like-result map. It then finds each child view by resource id, checks
 * that it is non-null and casts it to its widget type. Finally it makes the avatar a square whose
 * edge follows the screen width.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LanvivikCommentViewHolder extends ListItemHolder {

    public final LanvivikMessageAdapter adapter;

    public final String currentUserId;

    /**
     * This is the same map instance the caller passed, not a copy, so entries the caller adds or
     * changes later are visible through this field.
     */
    public final LinkedHashMap likeResults;

    public final CircleImageView avatarView;

    public final TextView nameView;

    public final LanvivikCommentBodyView bodyView;

    public final LinearLayout imageContainer;

    public final CardView cardView;

    public LanvivikCommentViewHolder(LanvivikMessageAdapter adapter, View view, String currentUserFakeid, LinkedHashMap likeResult)
    {
        // The supplier is built from the adapter and the value 6. It is created inline because
        // super must run before any field of this class is assigned.
        super(view, adapter.keyListener, adapter.eventListener, new AdapterFieldSupplier(adapter, 6));
        Intrinsics.checkNotNullParameter(currentUserFakeid, "currentUserFakeid");
        Intrinsics.checkNotNullParameter(likeResult, "likeresult");
        this.adapter = adapter;
        this.currentUserId = currentUserFakeid;
        this.likeResults = likeResult;
        // Each lookup is followed by a non-null check that throws when the layout lacks that id.
        // The cast then throws ClassCastException if the view has another type. A mismatched
        // layout therefore fails while the holder is built, not later at bind time.
        View headerView = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(headerView, "findViewById(...)");
        this.avatarView = (CircleImageView) headerView;
        headerView = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(headerView, "findViewById(...)");
        this.nameView = (TextView) headerView;
        View contentView = view.findViewById(2131296717);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        this.bodyView = (LanvivikCommentBodyView) contentView;
        contentView = view.findViewById(2131296765);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        this.imageContainer = (LinearLayout) contentView;
        contentView = view.findViewById(2131296889);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        this.cardView = (CardView) contentView;
        contentView = view.findViewById(2131296891);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        TextView cardTitle = (TextView) contentView;
        contentView = view.findViewById(2131296887);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        TextView cardSubtitle = (TextView) contentView;
        contentView = view.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(...)");
        ImageView cardImage = (ImageView) contentView;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Avatar edge is 64/750 of the screen width.
        int avatarSize = (int) (64.0F * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
        // The existing params object is edited and then set back, which makes the view request a
        // new layout. On a 1080-pixel-wide screen the edge is 64 × 1080 / 750 = 92.16, truncated
        // to 92 pixels for both width and height.
        ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        this.avatarView.setLayoutParams(layoutParams);
    }
}
