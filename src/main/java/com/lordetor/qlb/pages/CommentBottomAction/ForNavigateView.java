/*
 * Sets up a white, full-width vertical panel meant to sit at the bottom of its parent. It holds
 * three callback slots that outside code reads and assigns through plain getters and setters. The
 * constructor does all setup, and the class adds no child views of its own.
 */
package com.lordetor.qlb.pages.CommentBottomAction;

import app.comment.ui.ConsumeTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
/**
 * Bottom navigation panel with callbacks for "me", messages and publishing an admin message.
 */
public final class ForNavigateView extends LinearLayout {
    
    /**
     * Null until assigned.
     */
    public Function0 onMeTapped;

    public Function0 onMessageTapped;

    public Function0 onPublishAdminMessageTapped;

    public final Function0 getOnMeTapped() {
        return onMeTapped;
    }

    public final Function0 getOnMessageTapped() {
        return onMessageTapped;
    }

    public final Function0 getOnPublishAdminMessageTapped() {
        return onPublishAdminMessageTapped;
    }

    public final void setOnMeTapped(Function0 onMeTapped) {
        this.onMeTapped = onMeTapped;
    }

    public final void setOnMessageTapped(Function0 onMessageTapped) {
        this.onMessageTapped = onMessageTapped;
    }

    public final void setOnPublishAdminMessageTapped(Function0 onPublishAdminMessageTapped) {
        this.onPublishAdminMessageTapped = onPublishAdminMessageTapped;
    }

    public ForNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);
    
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        
        setClipToOutline(true);
    
        // Touches reach ConsumeTouchListener before the view's own onTouchEvent, and its return
        // value decides whether default handling runs.
        setOnTouchListener(new ConsumeTouchListener());
    }

    /**
     * Returns the constant 0 whatever the panel's state, as does getCurrentNavigatenew.
     */
    public final int getCurrentRank() {
        return 0;
    }

    public final int getCurrentNavigatenew() {
        return 0;
    }
}
