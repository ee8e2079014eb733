/*
 * Builds a full-screen popup: a dimmed backdrop with a white, rounded, raised card centred on it,
 * starting hidden. Callers put their own view into the card with setContent and make the layout
 * visible themselves. Clicks on the backdrop go to an ActionClickListener built with code 12 and
 * this layout.
 */
package app.comment.actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;

import app.campus.ShareUtils;
import app.emoji.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class PopupOverlayLayout extends FrameLayout {
    public final FrameLayout layout;

    public PopupOverlayLayout(CysaLorListViewController cysaLorListViewController) {
        super(cysaLorListViewController);
        View view = new View(cysaLorListViewController);
        // -1 is MATCH_PARENT, so the backdrop covers the whole overlay; #80000000 is black at
        // about half opacity.
        view.setLayoutParams(new LayoutParams(-1, -1));
        view.setBackgroundColor(Color.parseColor("#80000000"));
        view.setOnClickListener(new ActionClickListener(12, this));
        FrameLayout frameLayout = new FrameLayout(cysaLorListViewController);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // 17 is Gravity.CENTER, which centres the wrap-content card in the overlay.
        layoutParams.gravity = 17;
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackgroundColor(-1);
        frameLayout.setElevation(ShareUtils.dpToPx(cysaLorListViewController, 6.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ShareUtils.dpToPx(cysaLorListViewController, 20.0f));
        gradientDrawable.setColor(-1);
        // This rounded drawable replaces the plain white background set above, giving 20dp corners
        // in the same white.
        frameLayout.setBackground(gradientDrawable);
        this.layout = frameLayout;
        // The backdrop is added first so the card is drawn above it.
        addView(view);
        addView(frameLayout);
        // 8 is View.GONE, so the overlay takes no space and shows nothing until made visible.
        setVisibility(8);
        setLayoutParams(new LayoutParams(-1, -1));
    }

    public final void setContent(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FrameLayout frameLayout = this.layout;
        // Clearing first means each call replaces the previous content rather than stacking views.
        frameLayout.removeAllViews();
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int left = (int) ShareUtils.dpToPxSize(context, 40.0f);
        Context contextTop = getContext();
        Intrinsics.checkNotNullExpressionValue(contextTop, "getContext(...)");
        int top = (int) ShareUtils.dpToPxSize(contextTop, 40.0f);
        Context contextRight = getContext();
        Intrinsics.checkNotNullExpressionValue(contextRight, "getContext(...)");
        int right = (int) ShareUtils.dpToPxSize(contextRight, 40.0f);
        Context contextBottom = getContext();
        Intrinsics.checkNotNullExpressionValue(contextBottom, "getContext(...)");
        // All four margins are 40dp, each truncated to a whole pixel count by the int cast.
        layoutParams.setMargins(left, top, right, (int) ShareUtils.dpToPxSize(contextBottom, 40.0f));
        view.setLayoutParams(layoutParams);
        frameLayout.addView(view);
    }
}
