/*
 * Binds the item_topic_cover layout: a FrameLayout root with a background image view, hint and
 * title labels, and a ViewStub. Both inflate overloads end in bind. bind finds the four children
 * in a fixed order and throws, naming the first missing id, rather than build a partial binding.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ItemTopicCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverBackgroundImageView;

  @NonNull
  public final TextView coverHintLabel;

  @NonNull
  public final TextView coverTitleLabel;

  /**
   * Holds the ViewStub itself. Inflating the stub later replaces it in the hierarchy, but this
   * field keeps pointing at the stub and not at the view that replaces it.
   */
  @NonNull
  public final ViewStub messageRecyclerViewStub;

  private ItemTopicCoverBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coverBackgroundImageView, @NonNull TextView coverHintLabel,
      @NonNull TextView coverTitleLabel, @NonNull ViewStub messageRecyclerViewStub) {
    this.rootView = rootView;
    this.coverBackgroundImageView = coverBackgroundImageView;
    this.coverHintLabel = coverHintLabel;
    this.coverTitleLabel = coverTitleLabel;
    this.messageRecyclerViewStub = messageRecyclerViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_topic_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coverBackgroundImageView;
      ImageView coverBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.coverHintLabel;
      TextView coverHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (coverHintLabel == null) {
        break missingId;
      }

      id = R.id.coverTitleLabel;
      TextView coverTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (coverTitleLabel == null) {
        break missingId;
      }

      id = R.id.messageRecyclerViewStub;
      // Needs the stub still in the tree. A stub inflated before bind has left the hierarchy, so
      // this lookup finds nothing unless another view carries the same id, and bind throws.
      ViewStub messageRecyclerViewStub = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerViewStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even with all four children
      // found.
      return new ItemTopicCoverBinding((FrameLayout) rootView, coverBackgroundImageView,
          coverHintLabel, coverTitleLabel, messageRecyclerViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
