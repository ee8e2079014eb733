/*
 * Wraps a message row that combines text, image, a quoted-message card, a like button with its
 * count, time and user name in twelve typed fields. Both inflate forms build the row from its
 * layout and pass the root to bind, which also wraps roots inflated elsewhere. bind looks up every
 * id in declaration order and returns an instance only when all are found, so every part must be
 * present in the layout even when a caller does not show it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed views for item_lanvivik_mixed_message, which holds message text and image, a
 * quoted-message card, a like button with its count, time and user name in one row. All twelve
 * child views are required.
 */
public final class ItemLanvivikMixedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  /**
   * Typed as ImageButton, so a plain ImageView under likeButton fails the cast on assignment in
   * bind.
   */
  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView likeCountLabel;

  /**
   * Named messageImageView, not imageMessageView as in the other message rows, so code written
   * against those bindings cannot use this field by that name.
   */
  @NonNull
  public final ImageView messageImageView;

  /**
   * Likewise messageTextLabel rather than messageLabel.
   */
  @NonNull
  public final TextView messageTextLabel;

  @NonNull
  public final TextView referenceContentView;

  @NonNull
  public final ImageView referenceImageView;

  @NonNull
  public final CardView referenceMessageContainer;

  @NonNull
  public final TextView referenceNameView;

  /**
   * Looked up by the id textBubbleView, so a layout that names its bubble bubbleView fails bind at
   * this lookup.
   */
  @NonNull
  public final LinearLayout textBubbleView;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView userNameLabel;

  /**
   * Private, and bind is the only caller, having checked all twelve children.
   */
  private ItemLanvivikMixedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageButton likeButton,
      @NonNull TextView likeCountLabel, @NonNull ImageView messageImageView,
      @NonNull TextView messageTextLabel, @NonNull TextView referenceContentView,
      @NonNull ImageView referenceImageView, @NonNull CardView referenceMessageContainer,
      @NonNull TextView referenceNameView, @NonNull LinearLayout textBubbleView,
      @NonNull TextView timeLabel, @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.likeButton = likeButton;
    this.likeCountLabel = likeCountLabel;
    this.messageImageView = messageImageView;
    this.messageTextLabel = messageTextLabel;
    this.referenceContentView = referenceContentView;
    this.referenceImageView = referenceImageView;
    this.referenceMessageContainer = referenceMessageContainer;
    this.referenceNameView = referenceNameView;
    this.textBubbleView = textBubbleView;
    this.timeLabel = timeLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMixedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMixedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater fit LayoutParams to it and return the row
    // root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_lanvivik_mixed_message, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMixedMessageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to the id just tried, skipping the later lookups.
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

      id = R.id.likeCountLabel;
      TextView likeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLabel == null) {
        break missingId;
      }

      id = R.id.messageImageView;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.messageTextLabel;
      TextView messageTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageTextLabel == null) {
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

      // A layout missing textBubbleView, timeLabel and userNameLabel breaks here and reports only
      // textBubbleView. The other two then surface one per run as each is restored.
      id = R.id.textBubbleView;
      LinearLayout textBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (textBubbleView == null) {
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

      // The root cast follows all twelve lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when every child exists.
      return new ItemLanvivikMixedMessageBinding((ConstraintLayout) rootView, avatarImageView,
          likeButton, likeCountLabel, messageImageView, messageTextLabel, referenceContentView,
          referenceImageView, referenceMessageContainer, referenceNameView, textBubbleView,
          timeLabel, userNameLabel);
    }
    // getResourceName turns id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
