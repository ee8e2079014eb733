/*
 * Wraps the dialog_course_picker layout, a LinearLayout holding one required Spinner. inflate
 * builds the layout and passes it to bind, which looks up the spinner and throws if it is missing.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class DialogCoursePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the layout id course_spinner, so an error message names that id rather than
   * courseSpinner.
   */
  @NonNull
  public final Spinner courseSpinner;

  private DialogCoursePickerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner courseSpinner) {
    this.rootView = rootView;
    this.courseSpinner = courseSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoursePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoursePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters suited to parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.dialog_course_picker, parent, false);
    // Calls addView on parent without a null check, so true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoursePickerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.course_spinner;
      Spinner courseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (courseSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DialogCoursePickerBinding((LinearLayout) rootView, courseSpinner);
    }
    // Only course_spinner can fail here, so the message always ends in id/course_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
