/*
 * Inflates or wraps item_lanvivik_image_message_current_user and collects seven descendants by id
 * into typed final fields behind a ConstraintLayout root. Instances are created only in bind,
 * since the constructor is private. bind checks the ids in declaration order and either returns a
 * fully populated instance or throws NullPointerException naming the first missing id. No field
 * can be null after construction, and the object holds no other state.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Like ItemLanvivikImageMessageBinding but without likeButton, likeCountLabel and timeLabel. It
 * holds seven required child views plus the root.
 */
public final class ItemLanvivikImageMessageCurrentUserBinding implements ViewBinding {
  /**
   * getRoot returns this view; the other fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final TextView referenceContentView;

  @NonNull
  public final ImageView referenceImageView;

  @NonNull
  public final CardView referenceMessageContainer;

  @NonNull
  public final TextView referenceNameView;

  @NonNull
  public final TextView userNameLabel;

  private ItemLanvivikImageMessageCurrentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView imageMessageView,
      @NonNull TextView referenceContentView, @NonNull ImageView referenceImageView,
      @NonNull CardView referenceMessageContainer, @NonNull TextView referenceNameView,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.imageMessageView = imageMessageView;
    this.referenceContentView = referenceContentView;
    this.referenceImageView = referenceImageView;
    this.referenceMessageContainer = referenceMessageContainer;
    this.referenceNameView = referenceNameView;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The result is detached, and its root has no
   * parent-derived layout params.
   */
  @NonNull
  public static ItemLanvivikImageMessageCurrentUserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikImageMessageCurrentUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. attachToRoot stays false so
    // that the returned View is the item root, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_lanvivik_image_message_current_user, parent, false);
    if (attachToParent) {
      // Attaches by hand. With attachToParent true, a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikImageMessageCurrentUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the constructor and lands on the error path, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.imageMessageView;
      ImageView imageMessageView = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageView == null) {
        break missingId;
      }

      id = R.id.referenceContentView;
      TextView referenceContentView = ViewBindings.findChildViewById(rootView, id);
      if (referenceContentView == null) {
        break missingId;
      }

      id = R.id.referenceImageView;
      ImageView referenceImageView = ViewBindings.findChildViewById(rootView, id);
      if (referenceImageView == null) {
        break missingId;
      }

      id = R.id.referenceMessageContainer;
      CardView referenceMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceMessageContainer == null) {
        break missingId;
      }

      id = R.id.referenceNameView;
      TextView referenceNameView = ViewBindings.findChildViewById(rootView, id);
      if (referenceNameView == null) {
        break missingId;
      }

      // userNameLabel is checked last of the seven. A layout missing both avatarImageView and
      // userNameLabel reports only avatarImageView.
      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout, even when every child was found.
      return new ItemLanvivikImageMessageCurrentUserBinding((ConstraintLayout) rootView,
          avatarImageView, imageMessageView, referenceContentView, referenceImageView,
          referenceMessageContainer, referenceNameView, userNameLabel);
    }
    // getResourceName turns the int id into its full name for the message. For example, a missing
    // referenceNameView gives a message ending in id/referenceNameView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
