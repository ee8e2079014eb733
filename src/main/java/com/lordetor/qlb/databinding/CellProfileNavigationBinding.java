/*
 * Binds the cell_profile_navigation layout, a LinearLayout root wrapping one Material TabLayout
 * exposed as profileTabLayout. inflate produces the tree and passes its root to bind. bind's
 * single lookup either yields a binding with a non-null tab layout or throws.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.R;

public final class CellProfileNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout profileTabLayout;

  private CellProfileNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout profileTabLayout) {
    this.rootView = rootView;
    this.profileTabLayout = profileTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, contributes only layout parameters here. The root is attached separately,
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.cell_profile_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileNavigationBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profileTabLayout;
      // A view under this id that is not a TabLayout throws ClassCastException on assignment
      // rather than returning null.
      TabLayout profileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTabLayout == null) {
        break missingId;
      }

      return new CellProfileNavigationBinding((LinearLayout) rootView, profileTabLayout);
    }
    // This line is reached only when profileTabLayout is absent, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
