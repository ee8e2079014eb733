/*
 * Binds the view_course_selector layout, a LinearLayout with a course text and a dropdown image.
 * inflate creates the tree and defers to bind, which finds both children by ID and throws naming
 * the first one missing.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ViewCourseSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseText;

  @NonNull
  public final ImageView dropdownImage;

  private ViewCourseSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView courseText,
      @NonNull ImageView dropdownImage) {
    this.rootView = rootView;
    this.courseText = courseText;
    this.dropdownImage = dropdownImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_course_selector, parent, false);
    // Requires a non-null parent; attachment is done here rather than by the inflater, which was
    // told false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseSelectorBinding bind(@NonNull View rootView) {
    int id;
    // If course_text is missing, the block breaks before dropdown_image is checked, so only the
    // first absent ID is ever reported.
    missingId: {
      id = R.id.course_text;
      TextView courseText = ViewBindings.findChildViewById(rootView, id);
      if (courseText == null) {
        break missingId;
      }

      id = R.id.dropdown_image;
      ImageView dropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownImage == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException at this cast.
      return new ViewCourseSelectorBinding((LinearLayout) rootView, courseText, dropdownImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
