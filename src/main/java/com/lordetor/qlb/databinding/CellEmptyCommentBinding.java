/*
 * Binds the cell_empty_comment layout, a LinearLayout holding one TextView exposed as
 * emptyCommentLabel. inflate creates the tree, optionally attaches it, and passes the root to
 * bind. bind must find emptyCommentLabel under the root or it throws.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class CellEmptyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyCommentLabel;

  private CellEmptyCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyCommentLabel) {
    this.rootView = rootView;
    this.emptyCommentLabel = emptyCommentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false. The returned root therefore has no
    // parent and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_empty_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEmptyCommentBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyCommentLabel;
      // A view under this id that is not a TextView throws ClassCastException on assignment
      // instead of reaching the missing-view path.
      TextView emptyCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyCommentLabel == null) {
        break missingId;
      }

      return new CellEmptyCommentBinding((LinearLayout) rootView, emptyCommentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
