/*
 * Builds a rounded sheet of comment actions: showMenu remembers the comment, rebuilds the buttons
 * (reply, then edit and delete for the current user's own comment or report for others, then a
 * separate pill-shaped cancel) and shows the sheet. Each button carries a
 * CommentActionClickListener whose code selects one of the five Function0 callbacks. hide and
 * reset make the sheet gone and drop the stored comment, but the buttons and callbacks stay until
 * the next showMenu rebuilds them.
 */
package app.comment.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.functions.Function0;

public final class CommentReplyMenu extends LinearLayout {
    /**
     * Holds the comment the sheet was last opened for until hide clears it.
     */
    public Comment currentComment;
    public Function0 onCancelTapped;
    public Function0 onDeleteTapped;
    public Function0 onEditTapped;
    public Function0 onReplyTapped;
    public Function0 onReportTapped;

    public CommentReplyMenu(Context context) {
        super(context, null, 0);
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        float cornerRadius = (float) dpToPx(24);
        // Radii come in x,y pairs for top-left, top-right, bottom-right, bottom-left, so only the
        // two top corners are rounded by 24 dp.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f});
        setBackground(gradientDrawable);
        setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));
        setClipToOutline(true);
    }

    public final Button createButton(String text, boolean highlighted) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(18.0f);
        button.setTypeface(Typeface.create("sans-serif", 0), 0);
        button.setIncludeFontPadding(false);
        button.setGravity(17);
        // TextView and View keep separate minimum sizes and the larger wins, so both width
        // minimums are cleared and both height minimums set to 56 dp.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(dpToPx(56));
        button.setMinimumHeight(dpToPx(56));
        button.setPadding(dpToPx(12), dpToPx(14), dpToPx(12), dpToPx(14));
        button.setTextColor(highlighted ? ContextCompat.getColor(button.getContext(), 2131034211) : Color.parseColor("#303238"));
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#0F000000")), new ColorDrawable(-1), null));
        // With no elevation and no state list animator, a press shows only the ripple and never
        // lifts the button with a shadow.
        button.setElevation(0.0f);
        button.setStateListAnimator(null);
        button.setLayoutParams(new LayoutParams(-1, -2));
        return button;
    }

    public final int dpToPx(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 13 dp at density 1.5 is 19.5,
        // which becomes 20.
        return (int) (((float) dp) * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void hide() {
        setVisibility(GONE);
        this.currentComment = null;
    }

    public final void showMenu(CommentTargetType targetType, Comment comment, String currentUserId) {
        this.currentComment = comment;
        removeAllViews();
        Button replyButton = createButton("回复", false);
        replyButton.setOnClickListener(new CommentActionClickListener(this, 0));
        // comment, comment.user and currentUserId must be non-null; if any is null this throws
        // after currentComment was updated and the old buttons removed.
        if (currentUserId.equals(comment.user.id)) {
            Button editButton = createButton("修改", false);
            editButton.setOnClickListener(new CommentActionClickListener(this, 1));
            Button deleteButton = createButton("删除", true);
            deleteButton.setOnClickListener(new CommentActionClickListener(this, 2));
            addView(replyButton);
            addView(editButton);
            addView(deleteButton);
        } else {
            Button reportButton = createButton("举报", true);
            reportButton.setOnClickListener(new CommentActionClickListener(this, 3));
            addView(replyButton);
            addView(reportButton);
        }
        // Cancel gets its own medium typeface, a gray rounded background and a 12 dp top gap, so
        // it stands apart from the action buttons above it.
        Button cancelButton = createButton("取消", false);
        cancelButton.setTypeface(Typeface.create("sans-serif-medium", 0));
        ColorStateList rippleColor = ColorStateList.valueOf(Color.parseColor("#14000000"));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F2F3F5"));
        // A 28 dp radius is half of the 56 dp minimum height, giving fully round ends at that
        // height.
        gradientDrawable.setCornerRadius((float) dpToPx(28));
        cancelButton.setBackground(new RippleDrawable(rippleColor, gradientDrawable, null));
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(12);
        cancelButton.setLayoutParams(layoutParams);
        cancelButton.setOnClickListener(new CommentActionClickListener(this, 4));
        addView(cancelButton);
        setVisibility(VISIBLE);
    }

    public final void reset() {
        // Same as hide: the sheet is gone and the stored comment dropped.
        hide();
    }

    public final Comment getCurrentComment() {
        return this.currentComment;
    }

    public final Function0 getOnCancelTapped() {
        return this.onCancelTapped;
    }

    public final Function0 getOnDeleteTapped() {
        return this.onDeleteTapped;
    }

    public final Function0 getOnEditTapped() {
        return this.onEditTapped;
    }

    public final Function0 getOnReplyTapped() {
        return this.onReplyTapped;
    }

    public final Function0 getOnReportTapped() {
        return this.onReportTapped;
    }

    public final void setCurrentComment(Comment currentComment) {
        this.currentComment = currentComment;
    }

    public final void setOnCancelTapped(Function0 onCancelTapped) {
        this.onCancelTapped = onCancelTapped;
    }

    public final void setOnDeleteTapped(Function0 onDeleteTapped) {
        this.onDeleteTapped = onDeleteTapped;
    }

    public final void setOnEditTapped(Function0 onEditTapped) {
        this.onEditTapped = onEditTapped;
    }

    public final void setOnReplyTapped(Function0 onReplyTapped) {
        this.onReplyTapped = onReplyTapped;
    }

    public final void setOnReportTapped(Function0 onReportTapped) {
        this.onReportTapped = onReportTapped;
    }
}
