/*
 * Adds extra connections to a ConstraintSet for a PostDetailView, with index choosing which set.
 * Index 0 places the time label at the parent's start edge and below the tags container. Any other
 * index places the comment title at the parent's start, below the separator line and at the
 * parent's bottom. Every margin is 30 units of a 750-unit-wide design, scaled to the screen width.
 * The caller clones the layout into the set before invoke and applies it afterwards.
 */
package app.comments;

import androidx.constraintlayout.widget.ConstraintSet;
import android.content.Context;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PostConstraintsLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction; 0 selects the first branch of invoke and every other value selects
     * the second.
     */
    public final int index;
    public final PostDetailView owner;

    public PostConstraintsLambda(PostDetailView postDetailView, int i) {
        this.index = i;
        this.owner = postDetailView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        ConstraintSet constraintSet = (ConstraintSet) obj;
        Context context = (Context) obj2;
        // The arguments must be a ConstraintSet and a Context, or the casts throw
        // ClassCastException.
        switch (i) {
            case 0:
                PostDetailView owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View view = owner.timeLabel;
                // Never null when built by PostDetailView, whose constructor assigns these fields
                // before creating this lambda; the branch mirrors a Kotlin lateinit check.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
                    throw null;
                }
                int viewId = view.getId();
                Context context2 = owner.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                // In ConstraintSet, 6 is START, 3 TOP, 4 BOTTOM and 0 the parent id. The margin is
                // 30 * widthPixels / 750, truncated: at 1080 px wide, 30 * 1080 / 750 = 43.2, so
                // 43 px.
                constraintSet.connect(viewId, 6, 0, 6, (int) ((30.0f * ((float) context2.getResources().getDisplayMetrics().widthPixels)) / 750.0f));
                View view2 = owner.timeLabel;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
                    throw null;
                }
                int viewId2 = view2.getId();
                View view3 = owner.tagsContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
                    throw null;
                }
                int viewId3 = view3.getId();
                Context context3 = owner.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // Hangs the time label below the tags container, so it follows the post's tags
                // rather than the content.
                constraintSet.connect(viewId2, 3, viewId3, 4, (int) ((((float) context3.getResources().getDisplayMetrics().widthPixels) * 30.0f) / 750.0f));
                return kotlin.Unit.INSTANCE;
            default:
                PostDetailView owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(constraintSet, "$this$applyConstraints");
                Intrinsics.checkNotNullParameter(context, "it");
                View view4 = owner2.commentTitleLabel;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                    throw null;
                }
                int viewId4 = view4.getId();
                Context context4 = owner2.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                constraintSet.connect(viewId4, 6, 0, 6, (int) ((30.0f * ((float) context4.getResources().getDisplayMetrics().widthPixels)) / 750.0f));
                View view5 = owner2.commentTitleLabel;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                    throw null;
                }
                int viewId5 = view5.getId();
                View view6 = owner2.separatorLine;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("separatorLine");
                    throw null;
                }
                int viewId6 = view6.getId();
                Context context5 = owner2.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                // Places the comment title below the separator, which itself sits below the time
                // label.
                constraintSet.connect(viewId5, 3, viewId6, 4, (int) ((30.0f * ((float) context5.getResources().getDisplayMetrics().widthPixels)) / 750.0f));
                View view7 = owner2.commentTitleLabel;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                    throw null;
                }
                int viewId7 = view7.getId();
                Context context6 = owner2.getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                // Ties the title's bottom to the parent bottom, closing the vertical chain so the
                // wrap-content parent ends 30 design units under it.
                constraintSet.connect(viewId7, 4, 0, 4, (int) ((30.0f * ((float) context6.getResources().getDisplayMetrics().widthPixels)) / 750.0f));
                return kotlin.Unit.INSTANCE;
        }
    }
}
