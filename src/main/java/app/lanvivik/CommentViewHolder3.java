/*
 * Binds one comment row. It hands the adapter's key and event listeners to ListItemHolder, keeps
 * the adapter, the current user id and a like-result map, looks up the row's avatar, name, body,
 * container, thumb and card views, and sizes the avatar from the screen width. Three footer views
 * are looked up only into locals and are not kept.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;

public final class CommentViewHolder3 extends ListItemHolder {
    public final LanvivikMessageAdapter adapter;
    public final CircleImageView avatarView;
    public final LanvivikCommentBodyView bodyView;
    public final CardView cardView;
    public final String currentUserId;
    public final LinearLayout containerLayout;
    /**
     * Stored by reference, so later changes the caller makes to this map are seen through this
     * field.
     */
    public final LinkedHashMap likeResults;
    public final TextView nameView;
    public final ImageView thumbView;

    public CommentViewHolder3(LanvivikMessageAdapter adapter, View view, String currentUserId, LinkedHashMap likeResult) {
        // The adapter must be non-null here, because its listener fields are read before any check
        // runs. The fourth argument wraps the adapter together with the number 4.
        super(view, adapter.keyListener, adapter.eventListener, new AdapterFieldSupplier(adapter, 4));
        Intrinsics.checkNotNullParameter(currentUserId, "currentUserFakeid");
        Intrinsics.checkNotNullParameter(likeResult, "likeresult");
        this.adapter = adapter;
        this.currentUserId = currentUserId;
        this.likeResults = likeResult;
        // Each lookup passes a not-null check and then a cast. If the view with that id has a
        // different type, the cast throws ClassCastException.
        View avatarFound = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(avatarFound, "findViewById(...)");
        this.avatarView = (CircleImageView) avatarFound;
        View nameFound = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(nameFound, "findViewById(...)");
        this.nameView = (TextView) nameFound;
        View bodyFound = view.findViewById(2131296712);
        Intrinsics.checkNotNullExpressionValue(bodyFound, "findViewById(...)");
        this.bodyView = (LanvivikCommentBodyView) bodyFound;
        View containerFound = view.findViewById(2131296405);
        Intrinsics.checkNotNullExpressionValue(containerFound, "findViewById(...)");
        this.containerLayout = (LinearLayout) containerFound;
        View thumbFound = view.findViewById(2131296640);
        Intrinsics.checkNotNullExpressionValue(thumbFound, "findViewById(...)");
        this.thumbView = (ImageView) thumbFound;
        View cardFound = view.findViewById(2131296889);
        Intrinsics.checkNotNullExpressionValue(cardFound, "findViewById(...)");
        CardView cardView = (CardView) cardFound;
        this.cardView = cardView;
        View footerTextFound = view.findViewById(2131296891);
        Intrinsics.checkNotNullExpressionValue(footerTextFound, "findViewById(...)");
        TextView footerText = (TextView) footerTextFound;
        View countTextFound = view.findViewById(2131296887);
        Intrinsics.checkNotNullExpressionValue(countTextFound, "findViewById(...)");
        TextView countText = (TextView) countTextFound;
        View footerIconFound = view.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(footerIconFound, "findViewById(...)");
        ImageView footerIcon = (ImageView) footerIconFound;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Avatar size scales with a 750-unit-wide design.
        int size = (int) (64.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
        ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        // The modified params are set back on the view so that it lays out again at the new size.
        this.avatarView.setLayoutParams(layoutParams);
    }
}
