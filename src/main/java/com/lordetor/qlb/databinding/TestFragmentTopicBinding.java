/*
 * Binds the test_fragment_topic layout, giving typed access to its RecyclerView and to the view
 * with ID testMaskView on a ConstraintLayout root. Inflation and binding share one path, because
 * both inflate overloads end in bind, which throws if either child is absent.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class TestFragmentTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so whatever widget type carries this ID in the layout is accepted
   * without a cast.
   */
  @NonNull
  public final View testMaskView;

  @NonNull
  public final RecyclerView testRecyclerView;

  private TestFragmentTopicBinding(@NonNull ConstraintLayout rootView, @NonNull View testMaskView,
      @NonNull RecyclerView testRecyclerView) {
    this.rootView = rootView;
    this.testMaskView = testMaskView;
    this.testRecyclerView = testRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestFragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestFragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and any parent only provides layout params; attaching is left
    // to the flag check below.
    View root = inflater.inflate(R.layout.test_fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestFragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the shared throw below report exactly which of the two
    // views was missing.
    missingId: {
      id = R.id.testMaskView;
      View testMaskView = ViewBindings.findChildViewById(rootView, id);
      if (testMaskView == null) {
        break missingId;
      }

      id = R.id.testRecyclerView;
      RecyclerView testRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (testRecyclerView == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout throws ClassCastException here.
      return new TestFragmentTopicBinding((ConstraintLayout) rootView, testMaskView,
          testRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
