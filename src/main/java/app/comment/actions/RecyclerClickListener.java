/*
 * Turns taps on RecyclerView rows into callbacks that receive the tapped child view and its
 * adapter position. Each touch event is first matched to the child under it, and only then fed to
 * a GestureDetector whose listener reports single taps, so events outside any row never reach the
 * detector. The constructor used fixes the mode. The controller overload gives mode 0, which drops
 * taps without a valid position, and the Context overload gives mode 1, which passes every
 * position through.
 */
package app.comment.actions;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;

import app.bcp.ActionHandler;
import c0.W_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerClickListener implements W_2 {
    public final int mode;
    public final kotlin.jvm.functions.Function2 callback;
    public final GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, ActionHandler actionHandler) {
        this.mode = 1;
        this.callback = actionHandler;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener(1));
    }

    private final void setScrollEnabled(boolean enabled) {
    }

    private final void setTouchEnabled(boolean enabled) {
    }

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * CysaLorListViewController, so casting it to Context selects mode 1 instead.
     */
    public RecyclerClickListener(CysaLorListViewController cysaLorListViewController, ActionHandler actionHandler) {
        this.mode = 0;
        this.callback = actionHandler;
        this.gestureDetector = new GestureDetector(cysaLorListViewController, new SingleTapListener(0));
    }

    /**
     * Ignores its argument in both modes.
     */
    @Override // c0.W_2
    public final void e(boolean disallow) {
        int mode = this.mode;
    }

    @Override
    public final boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                boolean handled = false;
                if (child != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // -1 is RecyclerView.NO_POSITION; the callback is skipped, but true is still
                    // returned.
                    if (position != -1) {
                        ((ActionHandler) this.callback).invoke(child, position);
                    }
                    handled = true;
                }
                return handled;
            }
            default: {
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                boolean handled = false;
                if (child != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                    // Here -1 is passed through unchanged, so the callback must handle NO_POSITION
                    // itself.
                    Integer position = recyclerView.getChildAdapterPosition(child);
                    ((ActionHandler) this.callback).invoke(child, position);
                    handled = true;
                }
                return handled;
            }
        }
    }

    @Override
    public final void c(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Only null checks run; the event is not otherwise used in either mode.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                break;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "rv");
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                break;
        }
    }
}
