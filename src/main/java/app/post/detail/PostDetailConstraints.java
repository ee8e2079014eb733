/*
 * Adds margin constraints to a ConstraintSet for one part of a PostDetailView, chosen by index, as
 * a Function2 that takes the set and a context. The owner clones its current layout into a set,
 * calls invoke, then applies the set back, so these connections are added on top of the layout
 * params it set earlier. Every margin is 30 units of a 750-pixel design width scaled to the screen
 * width. That width is read from the owner's context, not from the context passed in.
 */
package app.post.detail;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.constraintlayout.widget.ConstraintSet;
// Adds the margin constraints of the time label (index 0) or of the comment title (any other index).
public final class PostDetailConstraints implements kotlin.jvm.functions.Function2 {
    public final int index;
    /**
     * The view whose children are connected; its fields must already hold views when invoke runs.
     */
    public final PostDetailView owner;

    public PostDetailConstraints(PostDetailView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object constraintSet, Object ctx) {
        int idx = index;
        ConstraintSet set = (ConstraintSet) constraintSet;
        Context context = (Context) ctx;
        switch (idx) {
            case 0:
                {
                    PostDetailView owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(set, "$this$applyConstraints");
                    Intrinsics.checkNotNullParameter(context, "it");
                    View timeLabel = owner.timeLabel;
                    // Each field read throws, naming the field, if it is still unset.
                    if (timeLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
                        throw null;
                    }
                    int timeLabelId = timeLabel.getId();
                    Context ownerContext = owner.getContext();
                    Intrinsics.checkNotNullExpressionValue(ownerContext, "getContext(...)");
                    // Side 6 is START and id 0 is the parent, so the label starts 30/750 of the
                    // screen width in from the parent's start. On a 1080-pixel screen that is
                    // 1080*30/750 = 43.2, truncated to 43 pixels.
                    set.connect(timeLabelId, 6, 0, 6, (int) (ownerContext.getResources().getDisplayMetrics().widthPixels * 30.0F / 750.0F));
                    View timeLabel1 = owner.timeLabel;
                    if (timeLabel1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timeLabel");
                        throw null;
                    }
                    int timeLabelId1 = timeLabel1.getId();
                    View tags = owner.tagsContainer;
                    if (tags == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tagsContainer");
                        throw null;
                    }
                    int tagsId = tags.getId();
                    Context ownerContext2 = owner.getContext();
                    Intrinsics.checkNotNullExpressionValue(ownerContext2, "getContext(...)");
                    // TOP (3) to BOTTOM (4) places the time label below the tags container with
                    // the same margin.
                    set.connect(timeLabelId1, 3, tagsId, 4, (int) (30.0F * ownerContext2.getResources().getDisplayMetrics().widthPixels / 750.0F));
                    // Function2 must return an object, so Unit stands for no result.
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    PostDetailView owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(set, "$this$applyConstraints");
                    Intrinsics.checkNotNullParameter(context, "it");
                    View commentTitle = owner.commentTitleLabel;
                    if (commentTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                        throw null;
                    }
                    int commentTitleId = commentTitle.getId();
                    Context ownerContext = owner.getContext();
                    Intrinsics.checkNotNullExpressionValue(ownerContext, "getContext(...)");
                    // Same start margin as the time label, so the two line up on the start side.
                    set.connect(commentTitleId, 6, 0, 6, (int) (ownerContext.getResources().getDisplayMetrics().widthPixels * 30.0F / 750.0F));
                    View commentTitle1 = owner.commentTitleLabel;
                    if (commentTitle1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                        throw null;
                    }
                    int commentTitleId1 = commentTitle1.getId();
                    View separator = owner.separatorLine;
                    if (separator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("separatorLine");
                        throw null;
                    }
                    int separatorId = separator.getId();
                    Context ownerContext2 = owner.getContext();
                    Intrinsics.checkNotNullExpressionValue(ownerContext2, "getContext(...)");
                    // Places the comment title below the separator line.
                    set.connect(commentTitleId1, 3, separatorId, 4, (int) (ownerContext2.getResources().getDisplayMetrics().widthPixels * 30.0F / 750.0F));
                    View commentTitle2 = owner.commentTitleLabel;
                    if (commentTitle2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentTitleLabel");
                        throw null;
                    }
                    int commentTitleId2 = commentTitle2.getId();
                    Context ownerContext3 = owner.getContext();
                    Intrinsics.checkNotNullExpressionValue(ownerContext3, "getContext(...)");
                    // Ties the title's bottom to the parent's bottom with the same margin, closing
                    // the vertical stack of views at the comment title.
                    set.connect(commentTitleId2, 4, 0, 4, (int) (30.0F * ownerContext3.getResources().getDisplayMetrics().widthPixels / 750.0F));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
