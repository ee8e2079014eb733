/*
 * Binds the dialog_image_viewer layout, a FrameLayout holding a PhotoView, a title, a dim view,
 * and a save sheet with its save control. inflate builds the tree and calls bind, which resolves
 * all five views in field order and stops at the first one missing. Callers then use the final
 * fields directly, and getRoot returns the FrameLayout root.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordetor.qlb.R;

public final class DialogImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View imageViewerDimView;

  /**
   * Typed as TextView, not Button, so click handling goes through the usual View listener.
   */
  @NonNull
  public final TextView imageViewerSaveButton;

  /**
   * Typed as LinearLayout, so it can be shown or hidden as a single group.
   */
  @NonNull
  public final LinearLayout imageViewerSaveSheet;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView titleTextView;

  private DialogImageViewerBinding(@NonNull FrameLayout rootView,
      @NonNull View imageViewerDimView, @NonNull TextView imageViewerSaveButton,
      @NonNull LinearLayout imageViewerSaveSheet, @NonNull PhotoView photoView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageViewerDimView = imageViewerDimView;
    this.imageViewerSaveButton = imageViewerSaveButton;
    this.imageViewerSaveSheet = imageViewerSaveSheet;
    this.photoView = photoView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the root without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_image_viewer, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.imageViewerDimView;
      View imageViewerDimView = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerDimView == null) {
        break missingId;
      }

      id = R.id.imageViewerSaveButton;
      TextView imageViewerSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerSaveButton == null) {
        break missingId;
      }

      id = R.id.imageViewerSaveSheet;
      LinearLayout imageViewerSaveSheet = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerSaveSheet == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Built only when all five views exist; the cast throws if the layout root is not a
      // FrameLayout.
      return new DialogImageViewerBinding((FrameLayout) rootView, imageViewerDimView,
          imageViewerSaveButton, imageViewerSaveSheet, photoView, titleTextView);
    }
    // Names only the first absent view; if photoView and titleTextView are both missing, the
    // message ends in id/photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
