/*
 * Holds the views of one comment row in LanvivikMessageAdapter's list. The constructor passes
 * ListItemHolder the adapter's keyListener and eventListener and an AdapterFieldSupplier built
 * with kind 3. It keeps the adapter, the current user's id and the like-result map, then looks up
 * ten child views by resource id. Each lookup goes to Intrinsics.checkNotNullExpressionValue as
 * soon as it is made, but only the avatar, name, reply icon and card are kept in fields. Last, the
 * avatar is resized to a square whose side follows the screen width.
 */
package app.lanvivik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.Intrinsics;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;

public final class CommentViewHolder2 extends ListItemHolder {
    public final CircleImageView avatar;
    public final CardView card;
    public final String currentUserId;
    public final TextView nameView;
    /**
     * The caller's map is stored by reference, not copied, so changes made through either
     * reference are seen by both.
     */
    public final LinkedHashMap likeResults;
    public final ImageView replyIcon;
    public final LanvivikMessageAdapter owner;

    public CommentViewHolder2(LanvivikMessageAdapter lanvivikMessageAdapter, View view, String currentUserFakeid, LinkedHashMap likeresult) {
        super(view, lanvivikMessageAdapter.keyListener, lanvivikMessageAdapter.eventListener, new AdapterFieldSupplier(lanvivikMessageAdapter, 3));
        this.owner = lanvivikMessageAdapter;
        this.currentUserId = currentUserFakeid;
        this.likeResults = likeresult;
        View findViewById = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatar = (CircleImageView) findViewById;
        View findViewById2 = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131297068);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        View findViewById4 = view.findViewById(2131296640);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.replyIcon = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(2131296889);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.card = (CardView) findViewById5;
        View findViewById6 = view.findViewById(2131296891);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        View findViewById7 = view.findViewById(2131296887);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        View findViewById8 = view.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        View findViewById9 = view.findViewById(2131296665);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        View findViewById10 = view.findViewById(2131296666);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        Context applicationContext = view.getContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getContext(...)");
        // Avatar size scaled from a 750px-wide design.
        int i = (int) (64.0f * applicationContext.getResources().getDisplayMetrics().widthPixels / 750.0f);
        // On a 1080-pixel-wide screen the side is (int) (64 × 1080 / 750) = (int) 92.16 = 92 px,
        // because the cast truncates; width and height both take this value.
        ViewGroup.LayoutParams layoutParams = this.avatar.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i;
        // The params object is changed in place and then set back, which makes the view request a
        // new layout at the new size.
        this.avatar.setLayoutParams(layoutParams);
    }
}
