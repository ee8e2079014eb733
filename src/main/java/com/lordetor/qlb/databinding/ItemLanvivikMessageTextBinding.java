/*
 * Wraps a text message row, with avatar, bubble card, text, time and user name, in typed fields.
 * inflate creates the row and hands its root to bind, and bind can also wrap an existing root.
 * Each id is looked up once in declaration order, and the first absent one stops bind with an
 * exception.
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
 * Typed views for item_lanvivik_message_text: avatar, CardView bubble, message text, time and
 * user name. All five are required.
 */
public final class ItemLanvivikMessageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final CardView bubbleView;

  @NonNull
  public final TextView messageLabel;

  /**
   * The current-user text row declares no timeLabel, so code that fills in the time must know
   * which binding it holds.
   */
  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView userNameLabel;

  private ItemLanvivikMessageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull CardView bubbleView,
      @NonNull TextView messageLabel, @NonNull TextView timeLabel,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bubbleView = bubbleView;
    this.messageLabel = messageLabel;
    this.timeLabel = timeLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds LayoutParams for it while returning the row itself.
    View root = inflater.inflate(R.layout.item_lanvivik_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageTextBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return with id left at the failed id. With bubbleView
    // present but messageLabel absent, the third lookup breaks and the message names messageLabel.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      // A LinearLayout under bubbleView would fail this CardView cast with ClassCastException.
      CardView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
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

      // Casting the root last means a non-ConstraintLayout root throws only after all five
      // children are found.
      return new ItemLanvivikMessageTextBinding((ConstraintLayout) rootView, avatarImageView,
          bubbleView, messageLabel, timeLabel, userNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
