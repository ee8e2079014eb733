/*
 * Binds the list_item_course layout, whose root is a single TextView exposed again as courseName.
 * bind only casts the root, so it has no missing-view case.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetor.qlb.R;

public final class ListItemCourseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView courseName;

  private ListItemCourseBinding(@NonNull TextView rootView, @NonNull TextView courseName) {
    this.rootView = rootView;
    this.courseName = courseName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCourseBinding bind(@NonNull View rootView) {
    // Explicit check, because the casts below pass null through and the constructor would store
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView courseName = (TextView) rootView;

    return new ListItemCourseBinding((TextView) rootView, courseName);
  }
}
