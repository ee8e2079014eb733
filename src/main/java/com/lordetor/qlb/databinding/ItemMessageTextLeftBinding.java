/*
 * Inflates item_message_text_left, whose root is a LinearLayout, and binds its avatar, like
 * button, message text and name views into final fields. Instances come only from bind. bind
 * checks the four ids in order and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Differs from ItemMessageImageLeftBinding only in holding messageTextView, a TextView, where that
 * class holds an ImageView under messageImageView.
 */
public final class ItemMessageTextLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  private ItemMessageTextLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageButton likeButton,
      @NonNull TextView messageTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.likeButton = likeButton;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout params and is not
   * attached.
   */
  @NonNull
  public static ItemMessageTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the item root. addView below attaches it when requested and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_message_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTextLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to that view's id, and nothing after it is
    // searched.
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

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found.
      return new ItemMessageTextLeftBinding((LinearLayout) rootView, avatarImageView, likeButton,
          messageTextView, nameTextView);
    }
    // For example, if the first three lookups succeed but nameTextView is missing, the message
    // ends in id/nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
