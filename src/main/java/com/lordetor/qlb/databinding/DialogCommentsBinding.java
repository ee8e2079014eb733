/*
 * Binds the dialog_comments layout, whose LinearLayout root holds a required FrameLayout used as a
 * container. inflate delegates to bind, which checks that the container exists before building the
 * binding.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class DialogCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the layout id comment_container, so a missing-view error shows that snake_case
   * name, not the field name.
   */
  @NonNull
  public final FrameLayout commentContainer;

  private DialogCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commentContainer) {
    this.rootView = rootView;
    this.commentContainer = commentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout parameters are created for parent, but it is not attached to it here.
    View root = inflater.inflate(R.layout.dialog_comments, parent, false);
    // When true, parent cannot be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.comment_container;
      FrameLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout root is
      // another type.
      return new DialogCommentsBinding((LinearLayout) rootView, commentContainer);
    }
    // The reported name ends in id/comment_container, the only view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
