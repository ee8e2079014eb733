/*
 * Lays out one post as a white ConstraintLayout: title, content, a tag row, edit time, a thin
 * divider and a comment-count heading, stacked top to bottom. The constructor creates each child
 * with a generated id and adds it, then sets layout params that hang each child below the one
 * before. Two PostConstraintsLambda passes then clone the current constraints, add the time-label
 * and comment-title links, and apply them back. bindPostDetail fills the children from a map,
 * using defaults when a key is missing or of another type, and rebuilds the tag row on every call.
 */
package app.comments;

import androidx.constraintlayout.widget.ConstraintSet;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.campus.ShareUtils;
import app.util.HashUtils;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PostDetailView extends ConstraintLayout {
    /**
     * Holds the map last given to bindPostDetail; empty until the first bind.
     */
    public Map postDetail = kotlin.collections.MapsKt.emptyMap();
    /**
     * Each child view below is created and assigned once in the constructor, before the constraint
     * passes read them.
     */
    public final TextView titleLabel;
    public final TextView contentLabel;
    public final ConstraintLayout tagsContainer;
    public final TextView timeLabel;
    public final View separatorLine;
    public final TextView commentTitleLabel;

    public PostDetailView(Context context) {
        super(context);
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Text sizes pass design values through ShareUtils.designToSp: 36 for the title, 32 for
        // content and heading, 24 for the time.
        textView.setTextSize(ShareUtils.designToSp(context2, 36.0f));
        // -16777216 is 0xFF000000, opaque black.
        textView.setTextColor(-16777216);
        // Titles longer than two lines are cut at two.
        textView.setMaxLines(2);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT; topToTop 0 means the parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.topToTop = 0;
        layoutParams.topMargin = (int) HashUtils.scaledWidth(textView, "getContext(...)", 30.0f);
        layoutParams.setMarginStart((int) HashUtils.scaledWidth(textView, "getContext(...)", 30.0f));
        Context context3 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        layoutParams.setMarginEnd((int) ShareUtils.designToPx(context3, 30.0f));
        // These params are replaced later in the constructor with ones built from
        // ShareUtils.designToPx.
        textView.setLayoutParams(layoutParams);
        this.titleLabel = textView;
        addView(this.titleLabel);
        TextView textView2 = new TextView(getContext());
        textView2.setId(View.generateViewId());
        Context context4 = textView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        textView2.setTextSize(ShareUtils.designToSp(context4, 32.0f));
        textView2.setTextColor(-16777216);
        this.contentLabel = textView2;
        // The content label gets its layout params only after all children are added.
        addView(this.contentLabel);
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        constraintLayout.setId(View.generateViewId());
        this.tagsContainer = constraintLayout;
        addView(this.tagsContainer);
        TextView textView3 = new TextView(getContext());
        textView3.setId(View.generateViewId());
        Context context5 = textView3.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        textView3.setTextSize(ShareUtils.designToSp(context5, 24.0f));
        // -7829368 is 0xFF888888, a mid gray.
        textView3.setTextColor(-7829368);
        this.timeLabel = textView3;
        addView(this.timeLabel);
        View view = new View(getContext());
        view.setId(View.generateViewId());
        view.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height is a raw 2 pixels, not scaled to the design width like the margins.
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(-1, 2);
        View view2 = this.timeLabel;
        // This check always passes since timeLabel was assigned above; the same holds for the
        // later lateinit-style checks in the constructor.
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
            throw null;
        }
        // The divider follows the time label; the time label's own vertical position comes from
        // the first constraint pass.
        layoutParams2.topToBottom = view2.getId();
        Context context6 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        layoutParams2.topMargin = (int) ShareUtils.designToPx(context6, 30.0f);
        Context context7 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        layoutParams2.setMarginStart((int) ShareUtils.designToPx(context7, 30.0f));
        Context context8 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        layoutParams2.setMarginEnd((int) ShareUtils.designToPx(context8, 30.0f));
        view.setLayoutParams(layoutParams2);
        this.separatorLine = view;
        addView(this.separatorLine);
        TextView textView4 = new TextView(getContext());
        textView4.setId(View.generateViewId());
        Context context9 = textView4.getContext();
        Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
        textView4.setTextSize(ShareUtils.designToSp(context9, 32.0f));
        textView4.setTextColor(-16777216);
        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(-2, -2);
        View view3 = this.separatorLine;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("separatorLine");
            throw null;
        }
        layoutParams3.topToBottom = view3.getId();
        layoutParams3.topMargin = (int) HashUtils.scaledWidth(textView4, "getContext(...)", 30.0f);
        layoutParams3.setMarginStart((int) HashUtils.scaledWidth(textView4, "getContext(...)", 30.0f));
        Context context10 = textView4.getContext();
        Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
        // The label's bottom constraint is added by the second constraint pass, which also sets a
        // bottom margin.
        layoutParams3.bottomMargin = (int) ShareUtils.designToPx(context10, 30.0f);
        textView4.setLayoutParams(layoutParams3);
        this.commentTitleLabel = textView4;
        addView(this.commentTitleLabel);
        // The view spans its parent's width and wraps its content's height.
        setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        TextView textView5 = this.titleLabel;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams4.topToTop = 0;
        Context context11 = getContext();
        Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
        layoutParams4.topMargin = (int) ShareUtils.designToPx(context11, 30.0f);
        Context context12 = getContext();
        Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
        layoutParams4.setMarginStart((int) ShareUtils.designToPx(context12, 30.0f));
        Context context13 = getContext();
        Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
        layoutParams4.setMarginEnd((int) ShareUtils.designToPx(context13, 30.0f));
        textView5.setLayoutParams(layoutParams4);
        TextView textView6 = this.contentLabel;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        ConstraintLayout.LayoutParams layoutParams5 = new ConstraintLayout.LayoutParams(-1, -2);
        View view4 = this.titleLabel;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        // Content sits 20 design units under the title, a smaller gap than the 30 used elsewhere.
        layoutParams5.topToBottom = view4.getId();
        Context context14 = getContext();
        Intrinsics.checkNotNullExpressionValue(context14, "getContext(...)");
        layoutParams5.topMargin = (int) ShareUtils.designToPx(context14, 20.0f);
        Context context15 = getContext();
        Intrinsics.checkNotNullExpressionValue(context15, "getContext(...)");
        layoutParams5.setMarginStart((int) ShareUtils.designToPx(context15, 30.0f));
        Context context16 = getContext();
        Intrinsics.checkNotNullExpressionValue(context16, "getContext(...)");
        layoutParams5.setMarginEnd((int) ShareUtils.designToPx(context16, 30.0f));
        textView6.setLayoutParams(layoutParams5);
        ConstraintLayout constraintLayout2 = this.tagsContainer;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
            throw null;
        }
        ConstraintLayout.LayoutParams layoutParams6 = new ConstraintLayout.LayoutParams(-1, -2);
        View view5 = this.contentLabel;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        // The tags container sits below the content; the time label is then linked below it.
        layoutParams6.topToBottom = view5.getId();
        Context context17 = getContext();
        Intrinsics.checkNotNullExpressionValue(context17, "getContext(...)");
        layoutParams6.topMargin = (int) ShareUtils.designToPx(context17, 20.0f);
        Context context18 = getContext();
        Intrinsics.checkNotNullExpressionValue(context18, "getContext(...)");
        layoutParams6.setMarginStart((int) ShareUtils.designToPx(context18, 30.0f));
        Context context19 = getContext();
        Intrinsics.checkNotNullExpressionValue(context19, "getContext(...)");
        layoutParams6.setMarginEnd((int) ShareUtils.designToPx(context19, 30.0f));
        constraintLayout2.setLayoutParams(layoutParams6);
        PostConstraintsLambda postConstraintsLambda = new PostConstraintsLambda(this, 0);
        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the constraints of the children added so far, so this pass must come after
        // every addView and setLayoutParams above; applyTo writes them back together with the new
        // links.
        constraintSet.clone(this);
        Context context20 = getContext();
        Intrinsics.checkNotNullExpressionValue(context20, "getContext(...)");
        postConstraintsLambda.invoke(constraintSet, context20);
        constraintSet.applyTo(this);
        // The second pass clones the layout as the first pass left it, so the time-label links are
        // kept.
        PostConstraintsLambda postConstraintsLambda2 = new PostConstraintsLambda(this, 1);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(this);
        Context context21 = getContext();
        Intrinsics.checkNotNullExpressionValue(context21, "getContext(...)");
        postConstraintsLambda2.invoke(constraintSet2, context21);
        constraintSet2.applyTo(this);
    }

    public final void bindPostDetail(Map map) {
        // A null map throws before any field changes.
        Intrinsics.checkNotNullParameter(map, "postDetail");
        this.postDetail = map;
        TextView titleView = this.titleLabel;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            throw null;
        }
        Object obj = this.postDetail.get("title");
        // A missing or non-String title shows as empty text.
        if (!(obj instanceof String)) {
            obj = null;
        }
        String title = (String) obj;
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
        Object obj2 = this.postDetail.get("comments");
        // The count must be an Integer; a Long, a String or a missing value shows 0. For
        // {comments=5} the heading reads the prefix, then 5.
        if (!(obj2 instanceof Integer)) {
            obj2 = null;
        }
        Integer num = (Integer) obj2;
        int intValue = num != null ? num.intValue() : 0;
        TextView textView = this.commentTitleLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
            throw null;
        }
        textView.setText("评论 " + intValue);
        TextView textView2 = this.contentLabel;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentLabel");
            throw null;
        }
        Object obj3 = this.postDetail.get("content");
        // Any CharSequence is accepted here, so styled text keeps its spans; otherwise a fixed
        // placeholder is shown.
        if (!(obj3 instanceof CharSequence)) {
            obj3 = null;
        }
        CharSequence str = (CharSequence) obj3;
        if (str == null) {
            str = "无内容";
        }
        textView2.setText(str);
        TextView textView3 = this.timeLabel;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
            throw null;
        }
        Object obj4 = this.postDetail.get("time");
        if (!(obj4 instanceof String)) {
            obj4 = null;
        }
        String time = (String) obj4;
        if (time == null) {
            time = "";
        }
        // A missing time leaves just the prefix.
        textView3.setText("编辑于 ".concat(time));
        ViewGroup viewGroup = this.tagsContainer;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
            throw null;
        }
        // Cleared first so repeated binds do not pile up tag views.
        viewGroup.removeAllViews();
        // Tags are stored as a JSON array string
        Object obj5 = this.postDetail.get("tags");
        if (!(obj5 instanceof String)) {
            obj5 = null;
        }
        String str4 = (String) obj5;
        // Missing or non-String tags fall back to the text of an empty array.
        if (str4 == null) {
            str4 = "[]";
        }
        app.json.JsonArray tags = new app.json.JsonArray(str4);
        ArrayList arrayList = tags.a;
        // With no entries, nothing is added and the container stays empty.
        if (arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // Entries are joined with two spaces, each behind a #: entries x and y give "#x
                // #y".
                if (i > 0) {
                    sb.append("  ");
                }
                sb.append("#");
                sb.append(tags.k(i));
            }
            TextView textView4 = new TextView(getContext());
            textView4.setText(sb.toString());
            Context context = textView4.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
            // f is the screen width over a 750-unit design width; at 1080 px, f = 1.44.
            float f = ((float) displayMetrics.widthPixels) / 750.0f;
            // setTextSize takes sp, which Android multiplies by density and font scale; dividing
            // by fontScale * densityDpi / 160 cancels that, so the text is 28 * f pixels whatever
            // the font scale. At 1080 px, 480 dpi and scale 1, size = 40.32 / 3 = 13.44 sp, drawn
            // as 40.32 px.
            textView4.setTextSize((28.0f * f) / (context.getResources().getConfiguration().fontScale
                    * (context.getResources().getDisplayMetrics().densityDpi / 160.0f)));
            // Tags show in a fixed blue.
            textView4.setTextColor(Color.parseColor("#1890FF"));
            ViewGroup viewGroup2 = this.tagsContainer;
            if (viewGroup2 != null) {
                viewGroup2.addView(textView4);
                // The single tag view fills the container's width, pinned to its top and start.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
                layoutParams.topToTop = 0;
                layoutParams.startToStart = 0;
                textView4.setLayoutParams(layoutParams);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
            throw null;
        }
    }
}
