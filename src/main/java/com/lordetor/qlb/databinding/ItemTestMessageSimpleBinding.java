/*
 * Binds the five child views of the item_test_message_simple layout under a LinearLayout root: an
 * avatar, an image view, and message, time and user-name labels. Both inflate overloads end in
 * bind. bind finds each child by id in a fixed order and returns a binding only when all five are
 * present; otherwise it throws, naming the first missing id.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTestMessageSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView userNameLabel;

  private ItemTestMessageSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView imageMessageView,
      @NonNull TextView messageLabel, @NonNull TextView timeLabel,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.imageMessageView = imageMessageView;
    this.messageLabel = messageLabel;
    this.timeLabel = timeLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here with addView rather than by the inflater, so the returned binding
    // always wraps the layout root itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_message_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestMessageSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with every view present except userNameLabel, all five lookups run, the last
    // returns null, and id = R.id.userNameLabel reaches the throw below.
    missingId: {
      id = R.id.avatarImageView;
      // Returns null both when no view below rootView has this id and when rootView is not a
      // ViewGroup.
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.imageMessageView;
      ImageView imageMessageView = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageView == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a wrongly typed root fails only once
      // each child was found.
      return new ItemTestMessageSimpleBinding((LinearLayout) rootView, avatarImageView,
          imageMessageView, messageLabel, timeLabel, userNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
