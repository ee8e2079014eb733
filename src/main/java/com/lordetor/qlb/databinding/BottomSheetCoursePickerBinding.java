/*
 * Binds the bottom_sheet_course_picker layout, a LinearLayout root around one RecyclerView, and
 * exposes that list as courseRecyclerView. inflate produces the tree and passes its root to bind.
 * bind must find course_recycler_view below the root or it throws.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class BottomSheetCoursePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView courseRecyclerView;

  private BottomSheetCoursePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView courseRecyclerView) {
    this.rootView = rootView;
    this.courseRecyclerView = courseRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCoursePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCoursePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling inflate with the parent and false applies the parent's layout parameters to the root
    // while still returning the root itself, which bind requires.
    View root = inflater.inflate(R.layout.bottom_sheet_course_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCoursePickerBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required id, so the exception message can name nothing but
      // course_recycler_view.
      id = R.id.course_recycler_view;
      RecyclerView courseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (courseRecyclerView == null) {
        break missingId;
      }

      // This line is reached only after the lookup succeeded. The root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new BottomSheetCoursePickerBinding((LinearLayout) rootView, courseRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
