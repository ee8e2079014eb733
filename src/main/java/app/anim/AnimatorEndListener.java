package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs a follow-up when an animation ends; kind picks the follow-up. Kind 4 (ShakeClickListener):
 * target is a Function0 run once the shake finishes.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 4:
            default:
                ((kotlin.jvm.functions.Function0) target).invoke();
        }
    }
}
