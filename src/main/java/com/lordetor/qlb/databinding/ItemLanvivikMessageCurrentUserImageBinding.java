/*
 * Wraps a three-child message row, with avatar, image and user name, in typed fields. inflate
 * builds the row from its layout and hands the root to bind, which can also wrap an existing root.
 * bind either returns a complete instance or throws.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed views for item_lanvivik_message_current_user_image: avatar, image and user name only,
 * with no text bubble or time label.
 */
public final class ItemLanvivikMessageCurrentUserImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final TextView userNameLabel;

  private ItemLanvivikMessageCurrentUserImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView imageMessageView,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.imageMessageView = imageMessageView;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's width and height attributes produce no LayoutParams until a
   * container assigns them.
   */
  @NonNull
  public static ItemLanvivikMessageCurrentUserImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row rather than the parent, which gives
    // bind the right root. Attaching, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lanvivik_message_current_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserImageBinding bind(@NonNull View rootView) {
    int id;
    // If only userNameLabel is absent, the first two lookups pass and the third breaks here with
    // id set to userNameLabel. That name then reaches the exception.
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

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when all
      // three children exist.
      return new ItemLanvivikMessageCurrentUserImageBinding((ConstraintLayout) rootView,
          avatarImageView, imageMessageView, userNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
