/*
 * Turns a tap on a BottomLanvivikActionView button into a call of one of that view's Function0
 * callbacks, picked by an integer code fixed when the listener is built. Each case reads its
 * callback, invokes it if present and returns, so a tap runs at most one callback; the clicked
 * View argument is not read.
 */
package app.comment.ui;

import android.view.View;

import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;

import kotlin.jvm.functions.Function0;

/**
 * Action codes follow the buttons BottomLanvivikActionView wires: 0 copy; 1, 4, 5 and 6 recall; 3
 * reference; 7 and 9 reminder; 2, 8 and any other code report. Callbacks are read at click time,
 * and a null callback does nothing.
 */
public final class BottomActionClickListener implements android.view.View.OnClickListener {
    /**
     * Several codes share one callback, so different buttons can trigger the same action.
     */
    public final int action;
    /**
     * A strong reference, so the listener keeps its owner view reachable for as long as the button
     * holding the listener does.
     */
    public final BottomLanvivikActionView owner;

    public BottomActionClickListener(BottomLanvivikActionView actionView, int action) {
        this.action = action;
        this.owner = actionView;
    }

    @Override
    public final void onClick(View view) {
        BottomLanvivikActionView owner = this.owner;
        // There is no fall-through: every case returns right after its callback, so a new case
        // needs its own return or it would run into the next one.
        switch (this.action) {
            case 0: {
                // Example: a listener built with code 0 lands here and runs onCopyTapped; no other
                // case reads that callback.
                Function0 callback = owner.onCopyTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                Function0 callback = owner.onReportTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 3: {
                Function0 callback = owner.onReferenceTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Codes 4, 5 and 6 repeat case 1 and all read onRecallTapped.
            case 4: {
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 5: {
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 6: {
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 7: {
                Function0 callback = owner.onReminderTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Code 8 runs report like 2, and code 9 below runs the reminder like 7.
            case 8: {
                Function0 callback = owner.onReportTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 9: {
                Function0 callback = owner.onReminderTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Any code outside 0 to 9 (the view uses 10) runs report.
            default: {
                Function0 callback = owner.onReportTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
