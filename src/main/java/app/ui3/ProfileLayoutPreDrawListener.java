/*
 * Keeps the profile list hidden behind its loading view until the RecyclerView has a settled
 * layout, then reveals it in one step. Registered as a pre-draw listener on the controller's root
 * layout, mode 0 checks the controller's load gate and list state before each frame. It then
 * either removes itself without revealing, removes itself and reveals the list before posting a
 * ProfileUiRunnable, or requests another layout and waits for the next pre-draw. Along the way it
 * writes the controller's layoutScheduled and destroyed flags, and any mode other than 0 does
 * nothing.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Selects the behaviour of onPreDraw; only 0 does any work.
     */
    public final int mode;
    /**
     * Typed broadly so any View or Activity fits, but mode 0 casts it to ProfileViewController, so
     * any other target with mode 0 throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public ProfileLayoutPreDrawListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Every path returns true, so the pending frame is always drawn; the listener only decides
        // whether it stays registered and what state changes first.
        switch (this.mode) {
            case 0:
                LoadState messagesLoadGate = ((ProfileViewController) this.target).loadGate;
                // The reveal is attempted only while loading, loaded and pending are all true and
                // showFooter is false; in any other gate state, for example pending false, the
                // listener unregisters itself and reveals nothing.
                if (!messagesLoadGate.loading || !messagesLoadGate.loaded || !messagesLoadGate.pending || messagesLoadGate.showFooter) {
                    View view5 = ((ProfileViewController) this.target).rootLayout;
                    if (view5 == null) {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it never runs; it only marks the branch as ending, and the
                        // same pattern guards every lateinit view below.
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                    // Unregistering and clearing layoutScheduled records that no pre-draw wait is
                    // active any more.
                    view5.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((ProfileViewController) this.target).layoutScheduled = false;
                } else {
                    RecyclerView recyclerView = ((ProfileViewController) this.target).recyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // A list that still has a layout requested, or pending adapter updates, is not
                    // ready; both cases fall through to requestLayout below with the listener
                    // still registered.
                    if (!recyclerView.isLayoutRequested()) {
                        RecyclerView recyclerView3 = ((ProfileViewController) this.target).recyclerView;
                        if (recyclerView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        // Reveal the list once it is laid out with no pending adapter updates
                        if (!recyclerView3.hasPendingAdapterUpdates()) {
                            View view = ((ProfileViewController) this.target).rootLayout;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                                throw null;
                            }
                            // Unregistering before changing any view means the redraw requested by
                            // invalidate below does not run this reveal again.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            ((ProfileViewController) this.target).layoutScheduled = false;
                            ((ProfileViewController) this.target).destroyed = true;
                            RecyclerView recyclerView5 = ((ProfileViewController) this.target).recyclerView;
                            if (recyclerView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                throw null;
                            }
                            // The list's running animation is cancelled and alpha forced to 1, so
                            // it appears fully opaque at once instead of finishing a fade from a
                            // partial value.
                            recyclerView5.animate().cancel();
                            RecyclerView recyclerView6 = ((ProfileViewController) this.target).recyclerView;
                            if (recyclerView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                throw null;
                            }
                            recyclerView6.setAlpha(1.0f);
                            RecyclerView recyclerView7 = ((ProfileViewController) this.target).recyclerView;
                            if (recyclerView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                throw null;
                            }
                            // 0 is View.VISIBLE.
                            recyclerView7.setVisibility(0);
                            View view2 = ((ProfileViewController) this.target).profileLoadingView;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("profileLoadingView");
                                throw null;
                            }
                            // The loading view's animation is cancelled too before it is set to 8,
                            // View.GONE, so no running animation can keep it showing.
                            view2.animate().cancel();
                            View view3 = ((ProfileViewController) this.target).profileLoadingView;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("profileLoadingView");
                                throw null;
                            }
                            view3.setVisibility(8);
                            View view4 = ((ProfileViewController) this.target).rootLayout;
                            if (view4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                                throw null;
                            }
                            // Forces the root to redraw with the new visibilities.
                            view4.invalidate();
                            RecyclerView recyclerView8 = ((ProfileViewController) this.target).recyclerView;
                            if (recyclerView8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                throw null;
                            }
                            // ProfileUiRunnable in mode 5 runs on the next animation frame, after
                            // this reveal has been drawn.
                            recyclerView8.postOnAnimation(new ProfileUiRunnable((ProfileViewController) this.target, 5));
                            return true;
                        }
                    }
                    RecyclerView recyclerView2 = ((ProfileViewController) this.target).recyclerView;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // Requesting another layout makes the next pre-draw check the list again, so
                    // the listener polls frame by frame until the list settles or the gate
                    // changes.
                    recyclerView2.requestLayout();
                }
                return true;
            default:
                // CoordinatorLayout's own pre-draw pass; the library registers and runs it itself.
                return true;
        }
    }
}
