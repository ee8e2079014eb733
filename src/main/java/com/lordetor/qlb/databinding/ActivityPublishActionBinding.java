/*
 * Wraps the activity_publish_action layout, whose root is a LinearLayout, in a binding that
 * exposes only that root, as no views in it are bound by id. inflate builds the view tree, adds it
 * to a parent only on request, and passes it to bind, which checks for null and casts.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetor.qlb.R;

public final class ActivityPublishActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPublishActionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_publish_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing is looked up, so the only checks are the explicit null test and the cast, which throws
   * ClassCastException for a root that is not a LinearLayout.
   */
  @NonNull
  public static ActivityPublishActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPublishActionBinding((LinearLayout) rootView);
  }
}
