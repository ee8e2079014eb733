package app.comment.ui;

import android.view.View;

import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;

import kotlin.jvm.functions.Function0;

/**
 * Action codes map as follows: 0 reply; 1, 4, 5 and 6 recall; 2, 8 and any unlisted code delete; 3
 * edit; 7 and 9 report. Callbacks are read at click time, and a null callback does nothing.
 */
public final class BottomActionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final BottomLanvivikActionView owner;

    public BottomActionClickListener(BottomLanvivikActionView actionView, int action) {
        this.action = action;
        this.owner = actionView;
    }

    @Override
    public final void onClick(View view) {
        BottomLanvivikActionView owner = this.owner;
        switch (this.action) {
            case 0: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onReplyTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onDeleteTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 3: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onEditTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Codes 4, 5 and 6 run the same recall callback as 1.
            case 4: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 5: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 6: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onRecallTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 7: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onReportTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Code 8 runs delete like 2, and code 9 below runs report like 7.
            case 8: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onDeleteTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 9: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onReportTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Any code outside 0 to 9 falls back to delete.
            default: {
                int defaultValue = BottomLanvivikActionView.defaultValue;
                Function0 callback = owner.onDeleteTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
