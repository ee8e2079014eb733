/*
 * Builds, in code, one list row for a topic item: a title, a summary, an info row and a thin
 * divider stacked vertically in a ConstraintLayout. All sizes are design values converted through
 * ShareUtils, to sp for text and to pixels for margins and sizes. The info row is a FrameLayout
 * that places three children by gravity: a round avatar at the start, the date beside it, and the
 * view count at the end. The text views and avatar are kept in public fields, so their content can
 * be set after construction.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.campus.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HuatiItemView extends ConstraintLayout {
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView dateView;
    public final TextView viewCountView;
    public final CircleImageView avatarView;

    public HuatiItemView(Context context) {
        super(context);
        TextView titleText = new TextView(context);
        // The title and summary are capped at two lines and end in an ellipsis when longer.
        titleText.setTextSize(ShareUtils.designToSp(context, 36.0f));
        titleText.setTextColor(Color.BLACK);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleView = titleText;
        TextView summaryText = new TextView(context);
        summaryText.setTextSize(ShareUtils.designToSp(context, 32.0f));
        summaryText.setTextColor(Color.DKGRAY);
        summaryText.setMaxLines(2);
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        summaryView = summaryText;
        TextView dateText = new TextView(context);
        dateText.setTextSize(ShareUtils.designToSp(context, 28.0f));
        dateText.setTextColor(Color.DKGRAY);
        dateView = dateText;
        TextView viewCountText = new TextView(context);
        viewCountText.setTextSize(ShareUtils.designToSp(context, 24.0f));
        viewCountText.setTextColor(Color.DKGRAY);
        viewCountView = viewCountText;
        CircleImageView avatarImg = new CircleImageView(context);
        avatarImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView = avatarImg;
        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // These params are replaced further down after the divider is added; only the later ones
        // take effect.
        dividerView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, (int) ShareUtils.designToPx(context, 1.0f)));
        // 主体内容使用FrameLayout
        FrameLayout infoContainer = new FrameLayout(context);
        // Likewise, infoParams below replaces these before layout.
        infoContainer.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        // Ids are generated before any constraint is built, because ConstraintLayout constraints
        // refer to siblings by id. The avatar gets none because it sits in the FrameLayout, which
        // positions by gravity.
        titleText.setId(View.generateViewId());
        summaryText.setId(View.generateViewId());
        dateText.setId(View.generateViewId());
        viewCountText.setId(View.generateViewId());
        infoContainer.setId(View.generateViewId());
        // The row fills its parent's width and wraps its height, since -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        addView(titleText);
        addView(summaryText);
        addView(infoContainer);
        infoContainer.addView(avatarImg);
        infoContainer.addView(dateText);
        infoContainer.addView(viewCountText);
        // 约束布局
        ConstraintLayout.LayoutParams summaryParams = new ConstraintLayout.LayoutParams(-1, -2);
        // Vertical chain: the title sits at the parent's top, the summary under the title, the
        // info row under the summary and the divider under the info row, each with its own top
        // margin.
        summaryParams.topToBottom = titleText.getId();
        summaryParams.topMargin = (int) ShareUtils.designToPx(getContext(), 10.0f);
        summaryParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        summaryParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 30.0f));
        summaryParams.setMarginEnd((int) ShareUtils.designToPx(getContext(), 30.0f));
        summaryText.setLayoutParams(summaryParams);
        ConstraintLayout.LayoutParams infoParams = new ConstraintLayout.LayoutParams(-1, -2);
        infoParams.topToBottom = summaryText.getId();
        infoParams.topMargin = (int) ShareUtils.designToPx(getContext(), 20.0f);
        infoParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        infoParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        infoParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 30.0f));
        infoParams.setMarginEnd((int) ShareUtils.designToPx(getContext(), 30.0f));
        infoContainer.setLayoutParams(infoParams);
        int avatarWidth = (int) ShareUtils.designToPx(getContext(), 80.0f);
        int avatarHeight = (int) ShareUtils.designToPx(getContext(), 80.0f);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarWidth, avatarHeight);
        // The avatar is 80 by 80 design units, so the date's 110-unit left margin places it past
        // the avatar with a 30-unit gap, as both share the same FrameLayout.
        avatarParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        avatarImg.setLayoutParams(avatarParams);
        FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(-2, -2);
        dateParams.gravity = Gravity.CENTER_VERTICAL;
        dateParams.leftMargin = (int) ShareUtils.designToPx(getContext(), 110.0f);
        dateText.setLayoutParams(dateParams);
        FrameLayout.LayoutParams viewCountParams = new FrameLayout.LayoutParams(-2, -2);
        // END gravity pins the view count to the row's end edge, independent of the date's width.
        viewCountParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        viewCountText.setLayoutParams(viewCountParams);
        // Top padding of 20 plus the title's 20-unit top margin gives 40 design units above the
        // title.
        setPadding(0, (int) ShareUtils.designToPx(context, 20.0f), 0, 0);
        // The divider is given its id just before it is added.
        dividerView.setId(View.generateViewId());
        addView(dividerView);
        ConstraintLayout.LayoutParams dividerParams = new ConstraintLayout.LayoutParams(-1, (int) ShareUtils.designToPx(context, 1.0f));
        // Anchored to the info row's id, so the divider sits 20 units under the avatar, date and
        // count line.
        dividerParams.topToBottom = infoContainer.getId();
        dividerParams.topMargin = (int) ShareUtils.designToPx(context, 20.0f);
        dividerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        dividerParams.setMarginStart((int) ShareUtils.designToPx(context, 30.0f));
        dividerParams.setMarginEnd((int) ShareUtils.designToPx(context, 30.0f));
        dividerView.setLayoutParams(dividerParams);
        // The title's constraints come last. The summary's link to the title only needs the
        // title's id, which was assigned earlier, so setting them last still works.
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(-1, -2);
        titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleParams.topMargin = (int) ShareUtils.designToPx(context, 20.0f);
        titleParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleParams.setMarginStart((int) ShareUtils.designToPx(context, 30.0f));
        titleParams.setMarginEnd((int) ShareUtils.designToPx(context, 30.0f));
        titleText.setLayoutParams(titleParams);
    }
}
