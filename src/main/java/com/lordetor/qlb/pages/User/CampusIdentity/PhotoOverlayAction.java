/*
 * Runs one of three actions on a CampusIdentityController, chosen by mode, with index as its
 * argument. Mode 0 shows the photo at index full-screen over the root view. The preview is tagged
 * so at most one exists, and it gets a tap listener built around CampusVerificationActions mode 1,
 * which removes it. Mode 1 deletes that photo and redraws. Mode 2, set by the two-argument
 * constructor, treats index as a request id and redraws only if that request is still current and
 * the activity is alive.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import listeners.ActionClickListener;

public final class PhotoOverlayAction implements kotlin.jvm.functions.Function0 {
    /**
     * A position in photoUris for modes 0 and 1, a request id for mode 2.
     */
    public final int index;
    public final CampusIdentityController controller;
    public final int mode;

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                CampusIdentityController campusIdentityController = controller;
                int i = index;
                Intrinsics.checkNotNullParameter(campusIdentityController, "this$0");
                // Nothing happens while a submission is in progress.
                if (campusIdentityController.submitting) return kotlin.Unit.INSTANCE;
                // getIndices spans 0 to size minus 1, so an index left over from an earlier list,
                // such as 2 after the list shrank to two photos, is ignored.
                if (!CollectionsKt.getIndices(campusIdentityController.photoUris).contains(i)) return kotlin.Unit.INSTANCE;
                Uri uri = (Uri) campusIdentityController.photoUris.get(i);
                CampusVerificationActions campusVerificationActions = new CampusVerificationActions(1, campusIdentityController);
                AppCompatActivity activity = campusIdentityController.activity;
                Intrinsics.checkNotNullParameter(uri, "uri");
                SaveClickListener frameLayout = new SaveClickListener(activity);
                frameLayout.setBackgroundColor(-16777216);
                // A clickable container takes the touches itself, so taps do not reach the views
                // underneath.
                frameLayout.setClickable(true);
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                // -1 is MATCH_PARENT for both width and height.
                imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
                // Glide loads the image asynchronously, so the overlay can appear before the
                // picture does.
                com.bumptech.glide.Glide.with(activity).load(uri).into(imageView);
                frameLayout.addView(imageView);
                frameLayout.setOnClickListener(new ActionClickListener(18, campusVerificationActions));
                View view = campusIdentityController.root;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // only one photo overlay is shown at a time
                View viewWithTag = view.findViewWithTag("campus_photo_overlay");
                if (viewWithTag != null) {
                    ViewGroup viewGroup = campusIdentityController.root;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    viewGroup.removeView(viewWithTag);
                }
                String str = "campus_photo_overlay";
                // The tag is what the close action and the next preview look for.
                frameLayout.setTag(str);
                ViewGroup viewGroup2 = campusIdentityController.root;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Appended as the root's last child, sized MATCH_PARENT in both directions.
                viewGroup2.addView(frameLayout, new android.widget.FrameLayout.LayoutParams(-1, -1));
                break;
            case 1:
                CampusIdentityController campusIdentityController2 = controller;
                int i2 = index;
                Intrinsics.checkNotNullParameter(campusIdentityController2, "this$0");
                if (campusIdentityController2.submitting) return kotlin.Unit.INSTANCE;
                if (!CollectionsKt.getIndices(campusIdentityController2.photoUris).contains(i2)) return kotlin.Unit.INSTANCE;
                // i2 is a primitive int, so this removes by position, not by value.
                campusIdentityController2.photoUris.remove(i2);
                campusIdentityController2.refreshUi();
                break;
            default:
                CampusIdentityController campusIdentityController3 = controller;
                int i3 = index;
                Intrinsics.checkNotNullParameter(campusIdentityController3, "this$0");
                // ignore results of requests that are no longer the current one
                if (i3 != campusIdentityController3.requestId) return kotlin.Unit.INSTANCE;
                Activity activity2 = campusIdentityController3.activity;
                // A finishing or destroyed activity is left alone rather than having its views
                // rebuilt.
                if (!(activity2.isFinishing() || activity2.isDestroyed())) {
                    campusIdentityController3.refreshUi();
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    public PhotoOverlayAction(int index, int mode, CampusIdentityController campusIdentityController) {
        this.mode = mode;
        this.controller = campusIdentityController;
        this.index = index;
    }

    /**
     * Fixes mode 2, the request-id check.
     */
    public PhotoOverlayAction(int index, CampusIdentityController controller2) {
        this.mode = 2;
        this.index = index;
        this.controller = controller2;
    }
}
