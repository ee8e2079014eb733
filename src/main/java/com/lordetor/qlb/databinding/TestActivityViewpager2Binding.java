/*
 * Binds the test_activity_viewpager2 layout, a ConstraintLayout root with a ViewPager2, an insert
 * button and two text views for the current page and the last called function. inflate builds the
 * layout and hands the root to bind. bind resolves the four views in a fixed order and throws on
 * the first one it cannot find, so callers get either a complete binding or an exception.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.R;

public final class TestActivityViewpager2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView testCurrentPageText;

  @NonNull
  public final Button testInsertButton;

  @NonNull
  public final TextView testLastCalledFunctionText;

  @NonNull
  public final ViewPager2 testViewPager2;

  private TestActivityViewpager2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView testCurrentPageText, @NonNull Button testInsertButton,
      @NonNull TextView testLastCalledFunctionText, @NonNull ViewPager2 testViewPager2) {
    this.rootView = rootView;
    this.testCurrentPageText = testCurrentPageText;
    this.testInsertButton = testInsertButton;
    this.testLastCalledFunctionText = testLastCalledFunctionText;
    this.testViewPager2 = testViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestActivityViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestActivityViewpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater, and a non-null parent only lends its
    // layout params.
    View root = inflater.inflate(R.layout.test_activity_viewpager2, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestActivityViewpager2Binding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the ID of the view that was not found. For example, if only
    // testViewPager2 is absent, the three earlier lookups pass and the message names
    // testViewPager2.
    missingId: {
      id = R.id.testCurrentPageText;
      TextView testCurrentPageText = ViewBindings.findChildViewById(rootView, id);
      if (testCurrentPageText == null) {
        break missingId;
      }

      id = R.id.testInsertButton;
      Button testInsertButton = ViewBindings.findChildViewById(rootView, id);
      if (testInsertButton == null) {
        break missingId;
      }

      id = R.id.testLastCalledFunctionText;
      TextView testLastCalledFunctionText = ViewBindings.findChildViewById(rootView, id);
      if (testLastCalledFunctionText == null) {
        break missingId;
      }

      id = R.id.testViewPager2;
      ViewPager2 testViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (testViewPager2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new TestActivityViewpager2Binding((ConstraintLayout) rootView, testCurrentPageText,
          testInsertButton, testLastCalledFunctionText, testViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
