/*
 * Wraps the activity_third_party_platform layout, whose root is a FrameLayout, without looking up
 * any child ids. bind only casts the given root, so getRoot and rootContainer both return that
 * same FrameLayout instance.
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

public final class ActivityThirdPartyPlatformBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  private ActivityThirdPartyPlatformBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_party_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyPlatformBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView even when a caller passes
    // null despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as rootContainer, so no lookup can fail. A root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout rootContainer = (FrameLayout)rootView;

    return new ActivityThirdPartyPlatformBinding((FrameLayout) rootView, rootContainer);
  }
}
