/*
 * Wraps a text-only message row, with avatar, bubble card, message text and user name, in typed
 * fields. inflate creates the row from its layout and passes the root to bind, and bind can also
 * wrap a root inflated elsewhere. Lookups run in declaration order and the first absent id ends
 * the call with an exception, so a returned instance has every field set.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Typed views for item_lanvivik_message_current_user_text. Here bubbleView is a CardView, unlike
 * the LinearLayout under the same id in item_lanvivik_message_current_user, so shared code must
 * not assume one type.
 */
public final class ItemLanvivikMessageCurrentUserTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final CardView bubbleView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView userNameLabel;

  private ItemLanvivikMessageCurrentUserTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull CardView bubbleView,
      @NonNull TextView messageLabel, @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bubbleView = bubbleView;
    this.messageLabel = messageLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root has no
    // LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lanvivik_message_current_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserTextBinding bind(@NonNull View rootView) {
    int id;
    // Success returns from inside this block, so the lines after it run only after a break from a
    // failed lookup.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      // Declared as CardView, so a LinearLayout with this id fails the cast on assignment with
      // ClassCastException instead of being reported missing.
      CardView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all the child lookups but fails this cast.
      return new ItemLanvivikMessageCurrentUserTextBinding((ConstraintLayout) rootView,
          avatarImageView, bubbleView, messageLabel, userNameLabel);
    }
    // id still holds the id that was not found, for example messageLabel when the bubble exists
    // but the label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
