/*
 * Holds the views of one topic-options list item, looked up once in the constructor, plus the
 * callbacks the item reports to. The checked flag and commentState are the item's mutable state.
 * updateState clears commentState's timestamp, stores the new flag and repaints through
 * applyCheckedBackground, while ToggleCallback2 writes to the same flag from toggle events.
 */
package app.bcp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class TopicOptionsViewHolder extends AvatarItemHolder {
    /**
     * Written both by updateState and by ToggleCallback2 in mode 0 and its default branch.
     */
    public boolean checked;
    public final LinearLayout buttonRow;
    public final View bottomBar;
    public final TextView referenceText;
    public final ImageView referenceCloseIcon;
    public final ImageView infoIcon;
    public final TextView topicTitleLabel;
    public final View commentInputView;
    public final View referenceBlock;
    public final TextView referenceTitle;
    /**
     * Receives the item position and the new Boolean from ToggleCallback2 mode 2.
     */
    public final kotlin.jvm.functions.Function2 onCheckChanged;
    public final kotlin.jvm.functions.Function1 onImageClick;
    public final kotlin.jvm.functions.Function1 onRefTextClick;
    public final kotlin.jvm.functions.Function1 onOptionClick;
    public final View commentEditText;
    public final TimestampHolder commentState;

    public TopicOptionsViewHolder(View itemView, kotlin.jvm.functions.Function2 onCheckChanged, kotlin.jvm.functions.Function1 onImageClick, kotlin.jvm.functions.Function1 onRefTextClick, kotlin.jvm.functions.Function1 onOptionClick, kotlin.jvm.functions.Function1 resultCallback) {
        super(itemView, resultCallback);
        // Three of the four callbacks are null-checked here; onOptionClick is stored without a
        // check.
        Intrinsics.checkNotNullParameter(onCheckChanged, "onCheckChanged");
        Intrinsics.checkNotNullParameter(onImageClick, "onImageClick");
        Intrinsics.checkNotNullParameter(onRefTextClick, "onRefTextClick");
        this.onCheckChanged = onCheckChanged;
        this.onImageClick = onImageClick;
        this.onRefTextClick = onRefTextClick;
        this.onOptionClick = onOptionClick;
        Intrinsics.checkNotNullExpressionValue(itemView.findViewById(2131296464), "findViewById(...)");
        // Each lookup throws NullPointerException if the item layout lacks that id, and each cast
        // throws ClassCastException if the view has another type, so the layout must contain all
        // of these views.
        View view1 = itemView.findViewById(2131297045);
        Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
        this.commentInputView = view1;
        View view2 = itemView.findViewById(2131296717);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.topicTitleLabel = (TextView) view2;
        View view3 = itemView.findViewById(2131296638);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(...)");
        this.commentEditText = view3;
        View view4 = itemView.findViewById(2131296711);
        Intrinsics.checkNotNullExpressionValue(view4, "findViewById(...)");
        this.infoIcon = (ImageView) view4;
        View view5 = itemView.findViewById(2131296766);
        Intrinsics.checkNotNullExpressionValue(view5, "findViewById(...)");
        this.bottomBar = view5;
        View view6 = itemView.findViewById(2131296764);
        Intrinsics.checkNotNullExpressionValue(view6, "findViewById(...)");
        this.buttonRow = (LinearLayout) view6;
        View view7 = itemView.findViewById(2131296885);
        Intrinsics.checkNotNullExpressionValue(view7, "findViewById(...)");
        this.referenceBlock = view7;
        View view8 = itemView.findViewById(2131296890);
        Intrinsics.checkNotNullExpressionValue(view8, "findViewById(...)");
        this.referenceTitle = (TextView) view8;
        View view9 = itemView.findViewById(2131296886);
        Intrinsics.checkNotNullExpressionValue(view9, "findViewById(...)");
        this.referenceText = (TextView) view9;
        View view10 = itemView.findViewById(2131296888);
        Intrinsics.checkNotNullExpressionValue(view10, "findViewById(...)");
        this.referenceCloseIcon = (ImageView) view10;
        // Each holder gets its own TimestampHolder, so a reset in one item never touches another.
        this.commentState = new TimestampHolder();
    }

    @Override
    public final void updateState(boolean checked) {
        // The timestamp is cleared before the flag changes, so every state update starts
        // commentState over at 0.
        this.commentState.timestamp = 0L;
        this.checked = checked;
        applyCheckedBackground(checked);
    }
}
