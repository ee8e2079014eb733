/*
 * Controls the loading, error and retry parts of a screen around its content container. The flags
 * record whether data has arrived, whether layout has happened, and whether loading finished,
 * errored, was retried or was destroyed. showError and attachPreDrawListener both check these
 * flags first. A pre-draw listener is attached at most once and is removed through
 * detachPreDrawListener. Timeouts run on a main-looper Handler, so callers are expected to use
 * this on the UI thread.
 */
package app.bcp;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.R;

import app.emoji.ActionClickListener;
import app.ui.dispatch.DispatchRunnable;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class LoadStateView {
    public final View contentView;
    public final DispatchRunnable timeoutRunnable;
    public final TextView errorText;
    public final Function0 onLoad;
    public final View root;
    public final Function0 onRetry;
    public final Handler handler;
    public final View loadingView;
    /**
     * hasLayout and hasData must both be true before the pre-draw listener can be attached, and
     * together they also suppress the error view.
     */
    public boolean hasLayout;
    public boolean hasData;
    public boolean loadFinished;
    public boolean errorShown;
    /**
     * Non-null only while a listener is registered; attachPreDrawListener uses this to avoid
     * adding a second one.
     */
    public PreDrawAdjuster preDrawListener;
    public final View retryButton;
    public boolean retryPending;
    public boolean destroyed;

    public LoadStateView(View root, Function0 onRetry, Function0 onLoad) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.root = root;
        this.onRetry = onRetry;
        this.onLoad = onLoad;
        // Child views are looked up once by id from the root; findViewById returns null for any id
        // missing from the layout.
        this.contentView = root.findViewById(R.id.content_container);
        this.retryButton = root.findViewById(R.id.retry_btn);
        this.loadingView = root.findViewById(R.id.load_state_progress);
        this.errorText = (TextView) root.findViewById(R.id.load_state_text);
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new DispatchRunnable(5, this);
    }

    public final void detachPreDrawListener() {
        PreDrawAdjuster preDrawListener = this.preDrawListener;
        if (preDrawListener != null) {
            View root = this.root;
            // A dead ViewTreeObserver cannot be modified, so removal is skipped then, but the
            // field is cleared either way so a new listener can be attached.
            if (root.getViewTreeObserver().isAlive()) {
                root.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }
        this.preDrawListener = null;
    }

    public final void showError() {
        // No error is shown after loading finished, while a retry is pending, or when data and
        // layout are both already present.
        if (this.loadFinished || this.retryPending || (this.hasData && this.hasLayout)) {
            return;
        }
        this.errorShown = true;
        // The pending timeout is cancelled so it cannot fire after the error is on screen.
        this.handler.removeCallbacks(this.timeoutRunnable);
        // Visibility 8 is GONE for the progress view and 0 is VISIBLE for the retry button, whose
        // click listener is installed before it is shown.
        this.loadingView.setVisibility(8);
        this.errorText.setText("加载失败，点击重试");
        this.retryButton.setOnClickListener(new ActionClickListener(2, this));
        this.retryButton.setVisibility(0);
    }

    public final void attachPreDrawListener() {
        // Attaches only when loading is unfinished, both data and layout are present, and no
        // listener is registered yet.
        if (!this.loadFinished && this.hasData && this.hasLayout && this.preDrawListener == null) {
            PreDrawAdjuster draw = new PreDrawAdjuster(0, this);
            View view = this.root;
            view.getViewTreeObserver().addOnPreDrawListener(draw);
            this.preDrawListener = draw;
            // invalidate schedules a draw, so the new pre-draw listener gets a callback without
            // waiting for another change.
            view.invalidate();
        }
    }
}
