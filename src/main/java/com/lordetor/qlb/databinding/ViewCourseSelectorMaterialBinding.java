/*
 * Binds the view_course_selector_material layout, a LinearLayout holding a Material
 * TextInputLayout and an AutoCompleteTextView. The inflate overloads create the tree and pass it
 * to bind. bind finds the AutoCompleteTextView first and then the input layout, throwing with the
 * first missing ID's resource name.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.lordetor.qlb.R;

public final class ViewCourseSelectorMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView courseDropdown;

  @NonNull
  public final TextInputLayout courseInputLayout;

  private ViewCourseSelectorMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView courseDropdown, @NonNull TextInputLayout courseInputLayout) {
    this.rootView = rootView;
    this.courseDropdown = courseDropdown;
    this.courseInputLayout = courseInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseSelectorMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseSelectorMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag is applied below, where true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_course_selector_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseSelectorMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The AutoCompleteTextView is looked up before the TextInputLayout, so if both are absent
      // the error names course_dropdown.
      id = R.id.course_dropdown;
      AutoCompleteTextView courseDropdown = ViewBindings.findChildViewById(rootView, id);
      if (courseDropdown == null) {
        break missingId;
      }

      id = R.id.course_input_layout;
      TextInputLayout courseInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ViewCourseSelectorMaterialBinding((LinearLayout) rootView, courseDropdown,
          courseInputLayout);
    }
    // The resource name replaces the numeric ID, so the exception message shows the readable
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
