/*
 * Bundles the zero-argument actions of a CampusIdentityController into one Function0, with the
 * branch fixed by the mode given at construction. The actions are: ask for a photo, close the
 * photo preview overlay, show help, finish the activity, restart capture from scratch, or open the
 * invite-friend screen. Each branch works on the controller it captured and returns Unit.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lordetor.qlb.pages.User.Invite.InviteFriendViewController;
import kotlin.jvm.internal.Intrinsics;

public final class CampusVerificationActions implements kotlin.jvm.functions.Function0 {
    public final CampusIdentityController controller;
    /**
     * 0 requests a photo, 1 removes the overlay, 2 shows help, 3 finishes, 4 restarts capture;
     * every other value, including negatives, falls to the invite-friend branch.
     */
    public final int mode;

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                CampusIdentityController campusIdentityController = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController, "this$0");
                campusIdentityController.requestPhoto();
                break;
            case 1:
                CampusIdentityController campusIdentityController2 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController2, "this$0");
                View view = campusIdentityController2.root;
                String str = "campus_photo_overlay";
                // root is a late-initialised Kotlin property, so running this action before the
                // controller sets it throws UninitializedPropertyAccessException.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                View viewWithTag = view.findViewWithTag(str);
                // With no overlay present the action does nothing, so calling it twice is
                // harmless.
                if (viewWithTag != null) {
                    ViewGroup viewGroup = campusIdentityController2.root;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup.removeView(viewWithTag);
                }
                break;
            case 2:
                CampusIdentityController campusIdentityController3 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController3, "this$0");
                campusIdentityController3.showHelpDialog();
                break;
            case 3:
                CampusIdentityController campusIdentityController4 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController4, "this$0");
                campusIdentityController4.activity.finish();
                break;
            case 4:
                CampusIdentityController campusIdentityController5 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController5, "this$0");
                // All capture state is reset before requestPhoto runs, so the photo request starts
                // with no chosen step and an empty photo list.
                campusIdentityController5.forceCaptureMode = true;
                campusIdentityController5.currentStep = null;
                campusIdentityController5.photoUris.clear();
                campusIdentityController5.pendingRefresh = true;
                campusIdentityController5.requestPhoto();
                break;
            default:
                CampusIdentityController campusIdentityController6 = controller;
                Intrinsics.checkNotNullParameter(campusIdentityController6, "this$0");
                Context activity = campusIdentityController6.activity;
                // Started from the activity context, so no new-task flag is needed.
                activity.startActivity(new Intent(activity, (Class<?>) InviteFriendViewController.class));
        }
        return kotlin.Unit.INSTANCE;
    }

    public CampusVerificationActions(int mode, CampusIdentityController campusIdentityController) {
        this.mode = mode;
        this.controller = campusIdentityController;
    }
}
