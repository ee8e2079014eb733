/*
 * Binds the activity_lanvivik_huati layout, whose root is a ConstraintLayout, to six typed fields.
 * Both inflate overloads inflate the layout detached, add it to the parent only on request, and
 * hand the root to bind. bind finds each child by id in a fixed order and stops at the first one
 * not found, reporting it by resource name; otherwise it passes all six to the private
 * constructor.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.utils.BottomNavBar;

/**
 * Typed view references for R.layout.activity_lanvivik_huati. All six views are required, so any
 * absent one makes bind throw instead of returning.
 */
public final class ActivityLanvivikHuatiBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavBar bottomNavBar;

  @NonNull
  public final RecyclerView huatiRecyclerView;

  @NonNull
  public final TextView interestedButton;

  /**
   * Held as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View redDotView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Found by id among the root's children, so it is a different ConstraintLayout from the one held
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout topBarLayout;

  private ActivityLanvivikHuatiBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavBar bottomNavBar, @NonNull RecyclerView huatiRecyclerView,
      @NonNull TextView interestedButton, @NonNull View redDotView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topBarLayout) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.huatiRecyclerView = huatiRecyclerView;
    this.interestedButton = interestedButton;
    this.redDotView = redDotView;
    this.titleTextView = titleTextView;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanvivikHuatiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanvivikHuatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lanvivik_huati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lanvivik binding, none of the fields here is the root itself, so all six come from
   * id lookups.
   */
  @NonNull
  public static ActivityLanvivikHuatiBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block lands on the error path with id still set to the lookup that
    // returned null.
    missingId: {
      id = R.id.bottomNavBar;
      BottomNavBar bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.huatiRecyclerView;
      RecyclerView huatiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (huatiRecyclerView == null) {
        break missingId;
      }

      id = R.id.interestedButton;
      TextView interestedButton = ViewBindings.findChildViewById(rootView, id);
      if (interestedButton == null) {
        break missingId;
      }

      id = R.id.redDotView;
      View redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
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

      // The cast to ConstraintLayout comes only after every lookup; a root of any other type
      // throws ClassCastException here.
      return new ActivityLanvivikHuatiBinding((ConstraintLayout) rootView, bottomNavBar,
          huatiRecyclerView, interestedButton, redDotView, titleTextView, topBarLayout);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
