/*
 * Holds typed references to the root FrameLayout and the required child views of the
 * dialog_image_viewer_pager layout. Both inflate overloads end in bind, which checks the IDs in a
 * fixed order and either builds the binding or throws, naming the first ID it did not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.R;

public final class DialogImageViewerPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View imageViewerDimView;

  @NonNull
  public final TextView imageViewerSaveButton;

  @NonNull
  public final LinearLayout imageViewerSaveSheet;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogImageViewerPagerBinding(@NonNull FrameLayout rootView,
      @NonNull View imageViewerDimView, @NonNull TextView imageViewerSaveButton,
      @NonNull LinearLayout imageViewerSaveSheet, @NonNull TextView titleTextView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageViewerDimView = imageViewerDimView;
    this.imageViewerSaveButton = imageViewerSaveButton;
    this.imageViewerSaveSheet = imageViewerSaveSheet;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_* attributes get no LayoutParams, so the code that
    // adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done on the next lines rather than by the inflater, so attachToParent true with
    // a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_image_viewer_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewerPagerBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still set to that ID, and the
    // code after the block reports it. Reaching the return means all five views were found.
    missingId: {
      id = R.id.imageViewerDimView;
      // The result type is inferred from the variable, so a view of another class under this ID
      // throws ClassCastException instead of breaking out.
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogImageViewerPagerBinding((FrameLayout) rootView, imageViewerDimView,
          imageViewerSaveButton, imageViewerSaveSheet, titleTextView, viewPager);
    }
    // Only the first miss is reported. With titleTextView and viewPager both absent, the message
    // names titleTextView and viewPager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
