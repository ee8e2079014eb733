/*
 * Binds activity_lanvivik_top, rooted at a ConstraintLayout, to eight typed public fields: seven
 * found by id under the root and one, rootLayout, that is the root itself. inflate creates the
 * view tree, adds it to a parent only on request, and always finishes with bind. bind runs the
 * lookups in the written order and returns the finished binding, or throws on the first view that
 * is absent.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

/**
 * Typed view references for R.layout.activity_lanvivik_top. Every listed view must exist, or bind
 * throws NullPointerException naming the first one missing.
 */
public final class ActivityLanvivikTopBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same instance as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView mustSeeButton;

  /**
   * Filled by casting the root rather than by a lookup, so it is never the view named in a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final ConstraintLayout topRoomInfoBar;

  private ActivityLanvivikTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout centerContainer,
      @NonNull TextView feedbackButton, @NonNull ImageButton moreButton,
      @NonNull TextView mustSeeButton, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView topRecyclerView, @NonNull ConstraintLayout topRoomInfoBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerContainer = centerContainer;
    this.feedbackButton = feedbackButton;
    this.moreButton = moreButton;
    this.mustSeeButton = mustSeeButton;
    this.rootLayout = rootLayout;
    this.topRecyclerView = topRecyclerView;
    this.topRoomInfoBar = topRoomInfoBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanvivikTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, the only combination in which a null parent
    // is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanvivikTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_lanvivik_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only reads an existing tree and inflates nothing; rootView must be this layout's
   * ConstraintLayout root.
   */
  @NonNull
  public static ActivityLanvivikTopBinding bind(@NonNull View rootView) {
    int id;
    // With both moreButton and topRecyclerView absent, the first break happens at moreButton and
    // the message names that view.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.centerContainer;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.mustSeeButton;
      TextView mustSeeButton = ViewBindings.findChildViewById(rootView, id);
      if (mustSeeButton == null) {
        break missingId;
      }

      // Sits among the lookups but is not one: a root that is not a ConstraintLayout fails here
      // with ClassCastException after the five checks above pass.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.topRecyclerView;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.topRoomInfoBar;
      ConstraintLayout topRoomInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (topRoomInfoBar == null) {
        break missingId;
      }

      return new ActivityLanvivikTopBinding((ConstraintLayout) rootView, backButton, centerContainer,
          feedbackButton, moreButton, mustSeeButton, rootLayout, topRecyclerView, topRoomInfoBar);
    }
    // id still holds the failed lookup's value, because each assignment to it comes right before
    // its own check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
