/*
 * Wraps the activity_yzbcp layout and exposes only its FrameLayout root through getRoot. There are
 * no child fields, so bind never searches the tree.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetor.qlb.R;

public final class ActivityYzbcpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityYzbcpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYzbcpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYzbcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root rather than the
    // parent, which bind needs for its FrameLayout cast.
    View root = inflater.inflate(R.layout.activity_yzbcp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYzbcpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new ActivityYzbcpBinding((FrameLayout) rootView);
  }
}
