/*
 * Wraps the views of the activity_bcp0 layout so callers reach them through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind, which looks up each required
 * child by id, stops at the first absent one and otherwise passes all of them to the private
 * constructor. Once built, the binding's fields never change.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.utils.BottomNavBar;

public final class ActivityBcp0Binding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; rootLayout refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavBar bottomNavBar;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout creationFlowHeader;

  @NonNull
  public final FrameLayout creationFlowHelpButton;

  @NonNull
  public final TextView creationFlowLabel;

  /**
   * Not found by id: bind fills it with rootView itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  private ActivityBcp0Binding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavBar bottomNavBar, @NonNull LinearLayout contentView,
      @NonNull LinearLayout creationFlowHeader, @NonNull FrameLayout creationFlowHelpButton,
      @NonNull TextView creationFlowLabel, @NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.contentView = contentView;
    this.creationFlowHeader = creationFlowHeader;
    this.creationFlowHelpButton = creationFlowHelpButton;
    this.creationFlowLabel = creationFlowLabel;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBcp0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBcp0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout's own root rather than
    // parent, while parent still supplies layout params; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_bcp0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBcp0Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the view that came back null;
    // only the first missing one, in this order, is reported.
    missingId: {
      id = R.id.bottomNavBar;
      BottomNavBar bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.creationFlowHeader;
      LinearLayout creationFlowHeader = ViewBindings.findChildViewById(rootView, id);
      if (creationFlowHeader == null) {
        break missingId;
      }

      id = R.id.creationFlowHelpButton;
      FrameLayout creationFlowHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (creationFlowHelpButton == null) {
        break missingId;
      }

      id = R.id.creationFlowLabel;
      TextView creationFlowLabel = ViewBindings.findChildViewById(rootView, id);
      if (creationFlowLabel == null) {
        break missingId;
      }

      // No lookup here, so id is unchanged; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityBcp0Binding((ConstraintLayout) rootView, bottomNavBar, contentView,
          creationFlowHeader, creationFlowHelpButton, creationFlowLabel, rootLayout, scrollView);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
