/*
 * Handles a one-time press of a dialog button. The first click locks the button and the dialog,
 * then runs a DialogTask either immediately or after a short shake of the frame. Because the
 * BooleanRef is set on that first click, every later click does nothing.
 */
package app.campus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.anim.AnimatorEndListener;
import kotlin.jvm.internal.Intrinsics;

public final class ShakeClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.BooleanRef clicked;
    public final Button button;
    public final Dialog dialog;
    public final boolean shake;
    public final String text;
    public final FrameLayout frame;
    public final Activity activity;
    public final kotlin.jvm.functions.Function0 onDone;

    public ShakeClickListener(kotlin.jvm.internal.Ref.BooleanRef clicked, Button button, Dialog dialog, boolean shake, String text, FrameLayout frame, Activity activity, kotlin.jvm.functions.Function0 onDone) {
        this.clicked = clicked;
        this.button = button;
        this.dialog = dialog;
        this.shake = shake;
        this.text = text;
        this.frame = frame;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Ref.BooleanRef clickedRef = this.clicked;
        Button button = this.button;
        Dialog dialog = this.dialog;
        FrameLayout frameLayout = this.frame;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        if (!clickedRef.element) {
            clickedRef.element = true;
            // Disabling the button and blocking cancel keep the dialog open and untouched until
            // DialogTask runs.
            button.setEnabled(false);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            kotlin.jvm.functions.Function0 onDone = this.onDone;
            DialogTask dialogTask = new DialogTask(dialog, activity, this.shake, onDone, 0);
            // ValueAnimator.areAnimatorsEnabled exists only from API 26, so older versions are
            // treated as having animations on; when the system has animations off, the shake is
            // skipped.
            boolean animationsEnabled = Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled();
            // The shake happens only when shake is set and no text was given; otherwise DialogTask
            // runs at once.
            if (this.shake && this.text == null && animationsEnabled) {
                // Rotates the frame by 3 degrees left and right twice, then back to 0, over 420
                // ms; the end listener then runs DialogTask.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(frameLayout, "rotation", new float[]{0.0f, -3.0f, 3.0f, -3.0f, 3.0f, 0.0f});
                ofFloat.setDuration(420L);
                ofFloat.addListener(new AnimatorEndListener(4, dialogTask));
                ofFloat.start();
                return;
            }
            dialogTask.invoke();
        }
    }
}
