/*
 * Performs profile-screen updates on the UI thread, one per kind, all against the same controller.
 * They show the bottom navigation and its unread state, refresh the header and the list, release
 * the load gate and load the reward banner, and push the controller's profile data into the
 * adapter. Some kinds skip their work when the activity is finishing or the adapter is missing.
 * Others throw an uninitialized-property exception when a required field is still null.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.view.View;

import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.campus.ActivityTracker2;
import kotlin.Unit;
import androidx.recyclerview.widget.RecyclerView;
import app.util.Intrinsics;

/* UI-thread updates of the profile screen; kind selects which one runs. */
public final class ProfileUiRunnable implements Runnable {
    public final int kind;
    public final ProfileViewController controller;

    public ProfileUiRunnable(ProfileViewController controller, int kind) { this.kind = kind; this.controller = controller; }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            View view = controller.bottomNavBar;
            // Shows the bottom bar, marks page 4 as current and lets ActivityTracker2 refresh
            // navigation for this window, all before the unread counters are read.
            if (view != null) {
                view.setVisibility(0);
                BottomNavBar bottomNavBar = controller.bottomNavBar;
                if (bottomNavBar != null) {
                    bottomNavBar.setCurrentPage(4);
                    ArrayList arrayList = ActivityTracker2.trackedActivities;
                    ActivityTracker2.refreshIfNavBar(controller, controller.getWindow().getDecorView());
                    RecyclerView.Adapter baseAdapter2 = controller.profileAdapter;
                    if (baseAdapter2 != null) {
                        baseAdapter2.notifyDataSetChanged();
                        // If any of the three stored counters is positive, the unread count
                        // becomes the larger of its current value and of the third counter against
                        // the sum of the first two. It therefore never drops while any counter is
                        // positive, and it resets to 0 only when all three are zero or less. For
                        // example, counters 3, 1 and 2 with a current count of 1 give max(1,
                        // max(2, 4)) = 4.
                        SharedPreferences prefs = controller.getSharedPreferences("AppPrefs", 0);
                        int likes = prefs.getInt("sixinweidu", 0);
                        int comments = prefs.getInt("systemweidu", 0);
                        int follows = prefs.getInt("messageweidu", 0);
                        if (follows > 0 || comments > 0 || likes > 0) {
                            controller.unreadCount = Math.max(controller.unreadCount, Math.max(follows, comments + likes));
                        } else {
                            controller.unreadCount = 0;
                        }
                        BottomNavBar bottomNavBar2 = controller.bottomNavBar;
                        if (bottomNavBar2 != null) {
                            // The nav bar receives only whether the count is positive, not the
                            // count itself.
                            bottomNavBar2.scheduleTabUpdate(controller.unreadCount > 0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            throw null;
        }
        case 1: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Skipped once the activity is finishing or destroyed, so a late post does not touch a
            // closing screen.
            if (!controller.isFinishing() && !controller.isDestroyed()) {
                controller.refreshHeader();
                RecyclerView.Adapter adapter = controller.profileAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    throw null;
                }
            }
            return;
        }
        case 2: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Both gate flags are set before the list refresh. scheduleReveal runs only when the
            // adapter exists, and a missing adapter is skipped without throwing, unlike kinds 1
            // and 6.
            controller.loadGate.loaded = true;
            controller.loadGate.pending = true;
            RecyclerView.Adapter baseAdapter = controller.profileAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
                controller.scheduleReveal();
            }
            // The reward banner loads only for the user's own profile, whether or not the adapter
            // was present.
            if (controller.isOwnProfile()) {
                controller.loadRewardBanner();
                return;
            }
            return;
        }
        case 3: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            if (!controller.isFinishing()) {
                controller.loadRewardBanner();
                return;
            }
            return;
        }
        case 4: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            if (!controller.isFinishing()) {
                RecyclerView.Adapter adapter = controller.profileAdapter;
                if (adapter != null) {
                    // Rebinds only position 0 with a Unit payload, so a bind that handles payloads
                    // can update that item in part instead of rebinding the whole list; a null
                    // adapter is skipped.
                    adapter.notifyItemRangeChanged(0, 1, Unit.INSTANCE);
                    return;
                }
                return;
            }
            return;
        }
        case 5: {
            ProfileViewController controller = this.controller;
            // Does nothing beyond the null check.
            Intrinsics.checkNotNullParameter(controller, "this$0");
            int initial = ProfileViewController.initialValue;
            return;
        }
        case 6: {
            ProfileViewController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            RecyclerView.Adapter adapter = controller.profileAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                throw null;
            }
        }
        default: {
            ProfileViewController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            // Assigns the controller's profileData map to the adapter field as the same reference,
            // not a copy, then refreshes the list; a null adapter throws.
            FollowerAdapter profileAdapterHolder = controller.profileAdapter;
            if (profileAdapterHolder != null) {
                LinkedHashMap profileData = controller.profileData;
                Intrinsics.checkNotNullParameter(profileData, "data");
                profileAdapterHolder.profileData = profileData;
                profileAdapterHolder.notifyDataSetChanged();
                RecyclerView.Adapter adapter = controller.profileAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            throw null;
        }
    }
    }
}
