/*
 * Inflates item_message_image_left, whose root is a LinearLayout, and binds four required
 * descendants to typed final fields. Both inflate overloads go through bind. bind checks the four
 * ids in order and throws NullPointerException naming the first one that is absent.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Follows the same pattern as the ItemLanvivik bindings, but its root is a LinearLayout, matching
 * the cast in bind and the return type of getRoot.
 */
public final class ItemMessageImageLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageView messageImageView;

  @NonNull
  public final TextView nameTextView;

  private ItemMessageImageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageButton likeButton,
      @NonNull ImageView messageImageView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.likeButton = likeButton;
    this.messageImageView = messageImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null. The inflater uses parent only for layout
   * params, and addView does the attach, so the root handed to bind stays the item root.
   */
  @NonNull
  public static ItemMessageImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_image_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageImageLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its search, so a break leaves the failing id for the error message;
    // searches after the first failure are skipped.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.messageImageView;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root passed in is of another
      // type, such as a ConstraintLayout.
      return new ItemMessageImageLeftBinding((LinearLayout) rootView, avatarImageView, likeButton,
          messageImageView, nameTextView);
    }
    // For example, a tree missing messageImageView gives a message ending in id/messageImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
