/*
 * Builds a list card in code: a round avatar, a bold name label, a school label and a separator
 * line, sized through ShareUtils design-unit conversion. Each child gets a generated id, because
 * ConstraintSet places views by id, and a tag with its field name. The children are added and
 * styled first. The current constraints are then cloned, ActionHandler fills in the connections,
 * and applyTo commits them. The getters return the same final instances built here.
 */
package app.index.view;

import app.bcp.ActionHandler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import app.campus.ShareUtils;

public final class SchoolCardView extends ConstraintLayout {
    public final ImageView avatarImageView;
    public final TextView nameLabel;
    public final TextView schoolLabel;
    public final View separatorLine;

    public SchoolCardView(Context context) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setTag("avatarImageView");
        this.avatarImageView = imageView;
        TextView textView = new TextView(context);
        textView.setId(View.generateViewId());
        textView.setTag("nameLabel");
        this.nameLabel = textView;
        TextView textView2 = new TextView(context);
        textView2.setId(View.generateViewId());
        textView2.setTag("schoolLabel");
        this.schoolLabel = textView2;
        View view = new View(context);
        view.setId(View.generateViewId());
        view.setTag("separatorLine");
        this.separatorLine = view;
        // All four children must be added before constraintSet.clone(this), because clone only
        // copies constraints for children that are already present.
        addView(this.separatorLine);
        addView(this.avatarImageView);
        addView(this.nameLabel);
        addView(this.schoolLabel);
        this.separatorLine.setBackgroundColor(Color.parseColor("#dddddd"));
        Context context2 = this.avatarImageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // The one converted value serves as both the avatar's width and height and the outline's
        // diameter. If it converts to 120 px, the avatar is 120x120 and the oval is (0,0,120,120),
        // a full circle.
        int scaleWidth = (int) ShareUtils.designToPx(context2, 100.0f);
        Context context3 = this.avatarImageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        ShareUtils.designToPx(context3, 50.0f);
        this.avatarImageView.setLayoutParams(new ConstraintLayout.LayoutParams(scaleWidth, scaleWidth));
        // Without clipToOutline the outline provider would only shape the shadow, and the image
        // would keep its square corners.
        this.avatarImageView.setClipToOutline(true);
        this.avatarImageView.setOutlineProvider(new CircleOutlineProvider(scaleWidth));
        Context context4 = this.nameLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        // The text size is given in design units and converted with designToSp, so it follows the
        // same scale as the avatar's pixel size.
        this.nameLabel.setTextSize(ShareUtils.designToSp(context4, 36.0f));
        this.nameLabel.setTextColor(Color.parseColor("#555555"));
        this.nameLabel.setTypeface(Typeface.DEFAULT_BOLD);
        Context context5 = this.schoolLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        this.schoolLabel.setTextSize(ShareUtils.designToSp(context5, 26.0f));
        this.schoolLabel.setTextColor(Color.parseColor("#999999"));
        this.schoolLabel.setGravity(16);
        ActionHandler bcpActionHandler = new ActionHandler(20, this);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        // ActionHandler receives the cloned set and the card's context, and writes its connections
        // into the set before applyTo.
        bcpActionHandler.invoke(constraintSet, context6);
        // applyTo replaces the children's layout params with the set's constraints. The avatar's
        // width and height are kept in the set because clone copied them.
        constraintSet.applyTo(this);
    }

    public final ImageView getAvatarImageView() {
        return this.avatarImageView;
    }

    public final TextView getNameLabel() {
        return this.nameLabel;
    }

    public final TextView getSchoolLabel() {
        return this.schoolLabel;
    }

    public final View getSeparatorLine() {
        return this.separatorLine;
    }
}
