/*
 * Builds a fixed header layout entirely in code: a title, a content text, an empty
 * ConstraintLayout container, a status line, a divider and a bold footer, stacked top to bottom
 * with ConstraintLayout constraints. Every text size passes through ShareUtils.designToSp and
 * every padding, margin and fixed height through ShareUtils.designToPx before use. The constructor
 * styles the views, gives each a generated id, adds them, and only then attaches their constraint
 * params. The public fields let callers fill the texts and the container.
 */
package app.callbacks2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Map;

import app.campus.ShareUtils;

public final class HuatiHeaderView extends ConstraintLayout {

    public final TextView titleView;
    public final TextView contentView;
    public final ConstraintLayout containerLayout;
    public final TextView statusView;
    public final TextView footerView;
    /**
     * Starts as an empty immutable Kotlin map, so callers must replace the reference rather than
     * put entries into it.
     */
    public Map attributes = kotlin.collections.MapsKt.emptyMap();

    public HuatiHeaderView(Context context) {
        super(context);

        TextView titleView = new TextView(context);
        titleView.setTextSize(ShareUtils.designToSp(context, 36.0f));
        titleView.setTextColor(-16777216);
        // Title text is capped at two lines.
        titleView.setMaxLines(2);
        this.titleView = titleView;

        TextView contentView = new TextView(context);
        contentView.setTextSize(ShareUtils.designToSp(context, 30.0f));
        contentView.setTextColor(-16777216);
        // Content is inset 15 on start and end and 10 on top and bottom through padding, each
        // converted with designToPx.
        contentView.setPadding((int) ShareUtils.designToPx(context, 15.0f), (int) ShareUtils.designToPx(context, 10.0f), (int) ShareUtils.designToPx(context, 15.0f), (int) ShareUtils.designToPx(context, 10.0f));
        contentView.setVisibility(0);
        // Turning horizontal scrolling off lets long content wrap onto new lines.
        contentView.setHorizontallyScrolling(false);
        this.contentView = contentView;

        ConstraintLayout containerLayout = new ConstraintLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the container fills the width and wraps its
        // height.
        containerLayout.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        this.containerLayout = containerLayout;

        TextView statusView = new TextView(context);
        statusView.setTextSize(ShareUtils.designToSp(context, 24.0f));
        statusView.setTextColor(-7829368);
        this.statusView = statusView;

        // The divider is kept only as a child view with no field, so nothing outside the
        // constructor can reach it directly.
        View lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#F2F2F2"));

        TextView footerView = new TextView(context);
        footerView.setTextSize(ShareUtils.designToSp(context, 32.0f));
        footerView.setTypeface(null, Typeface.BOLD);
        this.footerView = footerView;

        // The header matches its parent's width and wraps its height, which the constraint chain
        // below determines.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        // Ids are generated before any LayoutParams read getId(); done later, the topToBottom
        // anchors would read View.NO_ID and the stacking would not resolve.
        this.titleView.setId(View.generateViewId());
        this.contentView.setId(View.generateViewId());
        this.containerLayout.setId(View.generateViewId());
        this.statusView.setId(View.generateViewId());
        lineView.setId(View.generateViewId());
        this.footerView.setId(View.generateViewId());

        addView(this.titleView);
        addView(this.contentView);
        addView(this.containerLayout);
        addView(this.statusView);
        addView(lineView);
        addView(this.footerView);

        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(-1, -2);
        // 0 is ConstraintLayout's PARENT_ID, so the title is pinned to the header's top and spans
        // start to end.
        titleParams.topToTop = 0;
        titleParams.startToStart = 0;
        titleParams.endToEnd = 0;
        int margin15Start = (int) ShareUtils.designToPx(getContext(), 15.0f);
        titleParams.setMarginStart(margin15Start);
        int margin15End = (int) ShareUtils.designToPx(getContext(), 15.0f);
        titleParams.setMarginEnd(margin15End);
        this.titleView.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(-1, -2);
        // Each later view hangs below the previous one by id: content under title, container under
        // content, status under container, divider under status, footer under divider.
        contentParams.topToBottom = this.titleView.getId();
        contentParams.startToStart = 0;
        contentParams.endToEnd = 0;
        contentParams.topMargin = (int) ShareUtils.designToPx(getContext(), 10.0f);
        // Content gets no start margin, so its start inset comes only from its 15 padding, while
        // its end has both that padding and a 15 margin.
        contentParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 0.0f));
        contentParams.setMarginEnd((int) ShareUtils.designToPx(getContext(), 15.0f));
        this.contentView.setLayoutParams(contentParams);

        ConstraintLayout.LayoutParams containerParams = new ConstraintLayout.LayoutParams(-1, -2);
        containerParams.topToBottom = this.contentView.getId();
        containerParams.startToStart = 0;
        containerParams.endToEnd = 0;
        containerParams.topMargin = (int) ShareUtils.designToPx(getContext(), 10.0f);
        containerParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 15.0f));
        containerParams.setMarginEnd((int) ShareUtils.designToPx(getContext(), 15.0f));
        this.containerLayout.setLayoutParams(containerParams);

        // Status wraps its width and is aligned only to the start, unlike the full-width rows
        // above it.
        ConstraintLayout.LayoutParams statusParams = new ConstraintLayout.LayoutParams(-2, -2);
        statusParams.topToBottom = this.containerLayout.getId();
        statusParams.startToStart = 0;
        statusParams.topMargin = (int) ShareUtils.designToPx(getContext(), 15.0f);
        statusParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 15.0f));
        this.statusView.setLayoutParams(statusParams);

        // The divider is 1 unit tall, spans the width inside 15 margins and sits 30 below the
        // status.
        ConstraintLayout.LayoutParams lineParams = new ConstraintLayout.LayoutParams(-1, (int) ShareUtils.designToPx(getContext(), 1.0f));
        lineParams.topToBottom = this.statusView.getId();
        lineParams.startToStart = 0;
        lineParams.endToEnd = 0;
        lineParams.topMargin = (int) ShareUtils.designToPx(getContext(), 30.0f);
        lineParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 15.0f));
        lineParams.setMarginEnd((int) ShareUtils.designToPx(getContext(), 15.0f));
        lineView.setLayoutParams(lineParams);

        // The footer is 90 units tall and is the only view tied to the parent's bottom, closing
        // the vertical chain with a 30 bottom margin so the wrap-content header gets a defined
        // height.
        ConstraintLayout.LayoutParams footerParams = new ConstraintLayout.LayoutParams(-2, (int) ShareUtils.designToPx(getContext(), 90.0f));
        footerParams.topToBottom = lineView.getId();
        footerParams.startToStart = 0;
        footerParams.bottomToBottom = 0;
        footerParams.topMargin = (int) ShareUtils.designToPx(getContext(), 30.0f);
        footerParams.setMarginStart((int) ShareUtils.designToPx(getContext(), 15.0f));
        footerParams.bottomMargin = (int) ShareUtils.designToPx(getContext(), 30.0f);
        this.footerView.setLayoutParams(footerParams);
    }
}
