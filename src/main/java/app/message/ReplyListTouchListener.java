/*
 * RecyclerView touch hook for the reply peek controller. It feeds every event to the controller's
 * gesture detector. On finger lift, handleSwipe decides from the touch-down point and the lift
 * point whether to report the event as handled.
 */
package app.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyListTouchListener extends c0.c0_2 {
    public final MessageReplyPeekViewController controller;

    public ReplyListTouchListener(MessageReplyPeekViewController messageReplyPeekViewController) {
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
        ((GestureDetector) this.controller.pageBackLazy.a()).onTouchEvent(motionEvent);
        // Action 1 is MotionEvent.ACTION_UP; every other action returns false after reaching the
        // detector.
        if (motionEvent.getActionMasked() == 1) {
            MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
            return messageReplyPeekViewController.handleSwipe(messageReplyPeekViewController.touchDownX, messageReplyPeekViewController.touchDownY, motionEvent.getX(), motionEvent.getY(), 0.0f);
        }
        return false;
    }
}
