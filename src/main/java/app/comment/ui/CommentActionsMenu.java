/*
 * Builds an actions panel for a piece of comment content: showMenu clears the panel and fills it
 * with edit, a divider and delete when the current user owns the content, or a single report
 * button otherwise, then adds a spacer and makes the panel visible. Taps go through
 * CommentMenuClickListener to the onDeleteTapped, onEditTapped and onReportTapped callbacks, which
 * callers may set before or after showing. hide only makes the panel gone and keeps buttons and
 * callbacks.
 */
package app.comment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.dispatch.DispatchRunnable;
import app.campus.ShareUtils;
import kotlin.jvm.functions.Function0;

public final class CommentActionsMenu extends LinearLayout {
    public Function0 onDeleteTapped;
    public Function0 onEditTapped;
    public Function0 onReportTapped;

    public CommentActionsMenu(Context context) {
        super(context, null, 0);
        setOrientation(VERTICAL);
        // Height scales with screen width against 750 units: a 1080 px wide screen gives 300 ×
        // 1080 / 750 = 432 px.
        LayoutParams layoutParams = new LayoutParams(-1, (int) ((300.0f * ((float) context.getResources().getDisplayMetrics().widthPixels)) / 750.0f));
        layoutParams.gravity = 80;
        setLayoutParams(layoutParams);
        setBackgroundColor(ContextCompat.getColor(context, 17170443));
        setClipToOutline(true);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
    }

    /**
     * Text size and height come from ShareUtils design values 40 and 114; highlighted picks the
     * first of two color resources for the text.
     */
    public final Button createButton(String text, boolean highlighted) {
        Context context = getContext();
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), highlighted ? 2131034211 : 2131034890));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), 17170443));
        Context sizeContext = getContext();
        button.setTextSize(ShareUtils.designToSp(sizeContext, 40.0f));
        Context heightContext = getContext();
        LayoutParams layoutParams = new LayoutParams(-1, (int) ShareUtils.designToPx(heightContext, 114.0f));
        layoutParams.gravity = 80;
        button.setLayoutParams(layoutParams);
        return button;
    }

    public final Integer getCurrentContentId() {
        return null;
    }

    public final String getCurrentContentUserId() {
        return null;
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void showMenu(CommentTargetKind targetKind, String currentContentUserId, String currentUserId) {
        // Calling toString makes a null kind throw NullPointerException before the panel is
        // touched; the kind does not change which buttons appear.
        targetKind.toString();
        removeAllViews();
        // currentUserId must not be null since equals is called on it; a null content user id just
        // counts as not owned.
        boolean isOwnContent = currentUserId.equals(currentContentUserId);
        Context context = getContext();
        // The spacer uses the same width-based scale: 30 units, or 43 px on a 1080 px wide screen.
        int spacerHeight = (int) ((((float) context.getResources().getDisplayMetrics().widthPixels) * 30.0f) / 750.0f);
        if (isOwnContent) {
            // Delete is built first but added last, so the children run edit, divider, delete from
            // the top.
            Button deleteButton = createButton("删除", true);
            // Codes 0, 1 and 2 match the delete, edit and report branches of
            // CommentMenuClickListener.
            deleteButton.setOnClickListener(new CommentMenuClickListener(this, 0));
            Context dividerParentContext = getContext();
            View divider = new View(dividerParentContext);
            Context dividerContext = divider.getContext();
            divider.setLayoutParams(new LayoutParams(-1, (int) ((1.0f * ((float) dividerContext.getResources().getDisplayMetrics().widthPixels)) / 750.0f)));
            divider.setBackgroundColor(ContextCompat.getColor(divider.getContext(), 2131034216));
            Button editButton = createButton("编辑", false);
            editButton.setOnClickListener(new CommentMenuClickListener(this, 1));
            addView(editButton);
            addView(divider);
            addView(deleteButton);
        } else {
            Button reportButton = createButton("举报", true);
            reportButton.setOnClickListener(new CommentMenuClickListener(this, 2));
            addView(reportButton);
        }
        Context spacerContext = getContext();
        View spacer = new View(spacerContext);
        spacer.setLayoutParams(new LayoutParams(-1, spacerHeight));
        spacer.setBackgroundColor(ContextCompat.getColor(spacer.getContext(), 17170443));
        addView(spacer);
        requestLayout();
        setVisibility(VISIBLE);
        // Being posted, the DispatchRunnable with code 11 runs after this call returns, from the
        // UI thread's queue.
        post(new DispatchRunnable(11, this));
    }

    public final Function0 getOnDeleteTapped() {
        return this.onDeleteTapped;
    }

    public final Function0 getOnEditTapped() {
        return this.onEditTapped;
    }

    public final Function0 getOnReportTapped() {
        return this.onReportTapped;
    }

    public final void setOnDeleteTapped(Function0 onDeleteTapped) {
        this.onDeleteTapped = onDeleteTapped;
    }

    public final void setOnEditTapped(Function0 onEditTapped) {
        this.onEditTapped = onEditTapped;
    }

    public final void setOnReportTapped(Function0 onReportTapped) {
        this.onReportTapped = onReportTapped;
    }
}
