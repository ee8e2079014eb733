/*
 * RecyclerView holder that looks up its eleven child views once, when it is created, so binding
 * code can use the final fields instead of searching the row on every bind. Each lookup is checked
 * for null and then cast to the expected widget type. A layout without one of these ids fails the
 * null check, and a view of the wrong type fails its cast, both at construction rather than at
 * bind time.
 */
package app.bcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import app.util.Intrinsics;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is assigned once in the constructor and never changes, so a holder always points at
 * the views of the row it was built with.
 */
public final class CommentViewHolder extends RecyclerView.ViewHolder{
    public final CircleImageView avatar;
    public final TextView nameText;
    public final TextView contentText;
    public final ImageView thumbnail;
    public final View divider;
    public final LinearLayout replyLayout;
    public final LinearLayout actionLayout;
    public final CardView cardView;
    public final TextView countText;
    public final TextView titleText;
    public final ImageView iconView;

    /**
     * The view passed in must be the inflated row layout, because every id below is looked up only
     * inside it.
     */
    public CommentViewHolder(View view) {
        super(view);
        
        // Ids are literal resource values; they must match the ids of the inflated layout, since
        // nothing here ties them to names.
        View findViewById = view.findViewById(2131296374);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The avatar field needs the CircleImageView type, so using a plain ImageView in the
        // layout would throw here.
        avatar = (CircleImageView) findViewById;
        
        View findViewById12 = view.findViewById(2131297118);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        nameText = (TextView) findViewById12;
        
        View findViewById13 = view.findViewById(2131296712);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        contentText = (TextView) findViewById13;
        
        View findViewById14 = view.findViewById(2131296640);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        thumbnail = (ImageView) findViewById14;
        
        View findViewById15 = view.findViewById(2131296766);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        // No cast is done, so this id may refer to a view of any type.
        divider = findViewById15;
        
        View findViewById16 = view.findViewById(2131296764);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        replyLayout = (LinearLayout) findViewById16;
        
        View findViewById17 = view.findViewById(2131296405);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        actionLayout = (LinearLayout) findViewById17;
        
        // The card and the three views looked up after it are separate fields, so binding code can
        // fill each one without searching inside the card.
        View findViewById18 = view.findViewById(2131296889);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        cardView = (CardView) findViewById18;
        
        View findViewById19 = view.findViewById(2131296891);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        countText = (TextView) findViewById19;
        
        View findViewById20 = view.findViewById(2131296887);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
        titleText = (TextView) findViewById20;
        
        View findViewById21 = view.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
        // If any lookup above fails, the constructor throws and no holder is made, so a
        // half-filled holder is never returned.
        iconView = (ImageView) findViewById21;
    }
}
