/*
 * Turns an inflated property animator into per-property timing and value tables. loadFromResource
 * inflates the resource. It flattens an AnimatorSet to its direct children, or wraps a lone
 * animator in a list, and passes the list to fromAnimators. fromAnimators requires every entry to
 * be an ObjectAnimator and files its value holders and a MotionTiming under the animator's
 * property name. Any exception on that path, including the rejection of a non-ObjectAnimator
 * child, is logged and turned into a null result. Equality and hashing look only at the timing
 * table.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
    /**
     * Keyed by property name with MotionTiming values; a later animator on the same property
     * replaces the earlier entry.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap();
    /**
     * Keyed by property name, holding the PropertyValuesHolder array read from that animator; it
     * takes no part in equals or hashCode.
     */
    public final SimpleArrayMap propertyValues = new SimpleArrayMap();

    /**
     * Loads a MotionSpec from an animator resource; returns null if the resource
     * yields no animator or can't be loaded.
     */
    public static MotionSpec loadFromResource(Context context, int resourceId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resourceId);
            // Only the set's direct children are taken, so a nested AnimatorSet child fails the
            // ObjectAnimator check and the whole load ends as null.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Inflation errors and the IllegalArgumentException from fromAnimators both land here;
            // the resource id is logged in hex and null is returned.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" +
                            Integer.toHexString(resourceId), e);
            return null;
        }
    }

    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            // Throwing rather than skipping means a single unsupported animator discards the
            // entire spec.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] values = objectAnimator.getValues();
            spec.propertyValues.put(propertyName, values);
            String name = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Null and AccelerateDecelerateInterpolator both map to the shared
            // accelerate-decelerate instance, and Accelerate and Decelerate map to their shared
            // counterparts. Any other interpolator type, such as a linear one, is kept as it is.
            if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = MotionUtils.accelerateInterpolator;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = MotionUtils.decelerateInterpolator;
                }
            } else {
                interpolator = MotionUtils.accelerateDecelerateInterpolator;
            }
            MotionTiming motionTiming = new MotionTiming();
            motionTiming.repeatCount = 0;
            motionTiming.repeatMode = 1;
            motionTiming.startDelay = startDelay;
            motionTiming.duration = duration;
            motionTiming.interpolator = interpolator;
            motionTiming.repeatCount = objectAnimator.getRepeatCount();
            motionTiming.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(name, motionTiming);
        }
        // An empty list yields a spec with two empty maps, not null.
        return spec;

    }


    /**
     * Two specs are equal when their timing maps match, even if their value holders differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof MotionSpec) {
                MotionSpec spec = (MotionSpec) obj;
                return timings.equals(spec.timings);
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    /**
     * The identity hash in the text differs between instances even when equals holds between them.
     */
    @Override
    public final String toString() {
        return "\n"
                + MotionSpec.class.getName()
                + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }
}
