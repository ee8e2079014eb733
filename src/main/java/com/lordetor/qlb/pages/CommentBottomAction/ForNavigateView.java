package com.lordetor.qlb.pages.CommentBottomAction;

import app.comment.ui.ConsumeTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import functions.Supplier;

/**
 * Bottom navigation panel with callbacks for "me", messages and publishing an admin message.
 */
public final class ForNavigateView extends LinearLayout {
    
    public Supplier onMeTapped;

    public Supplier onMessageTapped;

    public Supplier onPublishAdminMessageTapped;

    public final Supplier getOnMeTapped() {
        return onMeTapped;
    }

    public final Supplier getOnMessageTapped() {
        return onMessageTapped;
    }

    public final Supplier getOnPublishAdminMessageTapped() {
        return onPublishAdminMessageTapped;
    }

    public final void setOnMeTapped(Supplier onMeTapped) {
        this.onMeTapped = onMeTapped;
    }

    public final void setOnMessageTapped(Supplier onMessageTapped) {
        this.onMessageTapped = onMessageTapped;
    }

    public final void setOnPublishAdminMessageTapped(Supplier onPublishAdminMessageTapped) {
        this.onPublishAdminMessageTapped = onPublishAdminMessageTapped;
    }

    /**
     * These params apply when the view is added in code without its own params: full width, with
     * the height wrapping the content.
     */
    public ForNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        
        setClipToOutline(true);
    
        setOnTouchListener(new ConsumeTouchListener());
    }

    /**
     * This always returns 0; no field backs it.
     */
    public final int getCurrentRank() {
        return 0;
    }

    /**
     * This always returns 0, like getCurrentRank.
     */
    public final int getCurrentNavigatenew() {
        return 0;
    }
}
