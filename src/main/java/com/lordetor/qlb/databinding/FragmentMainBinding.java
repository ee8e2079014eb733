/*
 * Holds typed references to the root LinearLayout of fragment_main and its top and bottom
 * navigation containers. bind resolves them and throws on the first container it cannot find.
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

import com.lordetor.qlb.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, the type bind casts its argument to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavContainer;

  @NonNull
  public final LinearLayout topNavContainer;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavContainer, @NonNull LinearLayout topNavContainer) {
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.topNavContainer = topNavContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs use underscores while the fields do not, so an error message uses the ID form,
      // e.g. bottom_nav_container.
      id = R.id.bottom_nav_container;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.top_nav_container;
      LinearLayout topNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (topNavContainer == null) {
        break missingId;
      }

      // Both containers were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentMainBinding((LinearLayout) rootView, bottomNavContainer, topNavContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
