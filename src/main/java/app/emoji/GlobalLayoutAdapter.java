/*
 * A global layout listener whose kind picks the action: kind 0 keeps an emoji panel in step with
 * the soft keyboard on each layout, and any other kind delays a tab view's deferred load.
 */
package app.emoji;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ui3.LanviVikTabView;

public final class GlobalLayoutAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final ViewGroup target;

    public GlobalLayoutAdapter(ViewGroup target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // kind fixes the target's type. Kind 0 needs an EmojiPanelLayout and any other kind a
        // LanviVikTabView, or the cast throws.
        switch (this.kind) {
            case 0: {
                EmojiPanelLayout panel = (EmojiPanelLayout) this.target;
                panel.syncPanelWithIme();
                return;
            }
            default: {
                LanviVikTabView tabView = (LanviVikTabView) this.target;
                Runnable deferredLoad = tabView.deferredLoad;
                tabView.removeCallbacks(deferredLoad);
                // Removing and then reposting debounces the load, so a burst of layouts runs it
                // once, 100 ms after the last one.
                tabView.postDelayed(deferredLoad, 100L);
                return;
            }
        }
    }
}
