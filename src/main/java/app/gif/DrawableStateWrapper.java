/*
 * Drawable constant state that acts in two ways, chosen by kind. Kind 0 holds the GIF state: every
 * newDrawable overload except the themed one returns a new AnimatedGifDrawable sharing this
 * wrapper. It also reports no changing configurations. Other kinds hold another ConstantState and
 * return a WrappedDrawable whose delegate is a new drawable made from that state. Theme support
 * and the themed newDrawable are forwarded only for kind 1; all other kinds use the base
 * behaviour.
 */
package app.gif;

import app.vector.WrappedDrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final int kind;
    public final Object state;

    public DrawableStateWrapper(int kind, Object obj) {
        super();
        this.kind = kind;
        this.state = obj;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 1:
                // Only kind 1 asks the wrapped state. Kind 0 and kinds above 1 take the base
                // answer.
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                // The GIF drawable reports no configuration changes that would force it to be
                // rebuilt.
                return 0;
            default:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0:
                return new AnimatedGifDrawable(this);
            default:
                WrappedDrawable wrapper = new WrappedDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.state).newDrawable();
                // Pointing the delegate's callback at the wrapper's callback object sends the
                // delegate's invalidate and scheduling requests through the wrapper.
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0:
                return new AnimatedGifDrawable(this);
            default:
                WrappedDrawable wrapper = new WrappedDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.state).newDrawable(resources);
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 1:
                WrappedDrawable wrapper = new WrappedDrawable(null);
                wrapper.delegate = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                wrapper.delegate.setCallback(wrapper.callback);
                return wrapper;
            default:
                // The base ConstantState builds this by calling newDrawable(resources), so kind 0
                // still gets an AnimatedGifDrawable here.
                return super.newDrawable(resources, theme);
        }
    }
}
