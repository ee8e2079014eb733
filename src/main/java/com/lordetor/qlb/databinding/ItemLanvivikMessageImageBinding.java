/*
 * Wraps a message row with avatar, image, time and user name in typed fields. Both inflate forms
 * build the row from its layout and pass the root to bind, which also serves roots inflated
 * elsewhere. bind returns only when all four children are found, and otherwise throws naming the
 * first missing one.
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
 * Typed views for item_lanvivik_message_image. Unlike the current-user image row it also binds
 * timeLabel, and bind fails if that label is absent.
 */
public final class ItemLanvivikMessageImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView imageMessageView;

  /**
   * Looked up third, between imageMessageView and userNameLabel, so a layout lacking both
   * timeLabel and userNameLabel is reported as missing timeLabel.
   */
  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView userNameLabel;

  /**
   * Reached only from bind, once every argument has been checked for null.
   */
  private ItemLanvivikMessageImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView imageMessageView,
      @NonNull TextView timeLabel, @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.imageMessageView = imageMessageView;
    this.timeLabel = timeLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater make LayoutParams that suit it, while false keeps the
    // returned view as the row root that bind expects.
    View root = inflater.inflate(R.layout.item_lanvivik_message_image, parent, false);
    if (attachToParent) {
      // An attachToParent of true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.imageMessageView;
      // A view under this id that is not an ImageView fails the cast on assignment rather than
      // reading as missing.
      ImageView imageMessageView = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageView == null) {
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

      return new ItemLanvivikMessageImageBinding((ConstraintLayout) rootView, avatarImageView,
          imageMessageView, timeLabel, userNameLabel);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
