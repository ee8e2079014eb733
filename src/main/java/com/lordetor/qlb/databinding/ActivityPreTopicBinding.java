/*
 * Binds activity_pre_topic, a ConstraintLayout root, to six required child views, each found by
 * id. Either inflate overload produces the view tree and ends in bind. bind checks the children in
 * the order written and either builds the binding or throws a NullPointerException naming the
 * first absent view. Every field is final and non-null once construction succeeds.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ActivityPreTopicBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the lanvivik bindings, no public rootLayout field refers to
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView here, while the backButton of the lanvivik top layout is an ImageButton.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView descriptionLabel;

  /**
   * A ScrollView child found by id, distinct from the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  /**
   * A ConstraintLayout child, separate from the root ConstraintLayout held in rootView.
   */
  @NonNull
  public final ConstraintLayout topBarLayout;

  /**
   * Held as LinearLayout, so callers can add child views to it without a cast.
   */
  @NonNull
  public final LinearLayout topicsContainer;

  private ActivityPreTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView descriptionLabel,
      @NonNull ScrollView scrollView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topBarLayout, @NonNull LinearLayout topicsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionLabel = descriptionLabel;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.topBarLayout = topBarLayout;
    this.topicsContainer = topicsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attach false; the three-argument form must not be called with a null parent
    // and attach true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_pre_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root; a view of another type passes the lookups and then fails
   * the final cast with ClassCastException.
   */
  @NonNull
  public static ActivityPreTopicBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view's id, so if backButton and
    // scrollView are both missing only backButton is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.topicsContainer;
      LinearLayout topicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicsContainer == null) {
        break missingId;
      }

      return new ActivityPreTopicBinding((ConstraintLayout) rootView, backButton, descriptionLabel,
          scrollView, titleTextView, topBarLayout, topicsContainer);
    }
    // Resource name of the missing view for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
