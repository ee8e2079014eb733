/*
 * Gathers the nine child views of the item_lanvivik_mixed_message_current_user layout, under a
 * ConstraintLayout root, into one object so callers reach them as fields instead of looking each
 * one up. Both inflate overloads end in bind. bind looks up each child id in a fixed order and
 * either builds the binding with all of them or throws, naming the first id it could not find. An
 * instance holds only final references, so once built it never changes.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of item_lanvivik_mixed_message_current_user. Every field is set once, in bind,
 * and is never null, because bind throws rather than build a partial binding.
 */
public final class ItemLanvivikMixedMessageCurrentUserBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot; it is the same object that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView messageImageView;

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

  @NonNull
  public final LinearLayout textBubbleView;

  @NonNull
  public final TextView userNameLabel;

  /**
   * Private, so instances come only from bind, the one path that checks every view before
   * building.
   */
  private ItemLanvivikMixedMessageCurrentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView messageImageView,
      @NonNull TextView messageTextLabel, @NonNull TextView referenceContentView,
      @NonNull ImageView referenceImageView, @NonNull CardView referenceMessageContainer,
      @NonNull TextView referenceNameView, @NonNull LinearLayout textBubbleView,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.messageImageView = messageImageView;
    this.messageTextLabel = messageTextLabel;
    this.referenceContentView = referenceContentView;
    this.referenceImageView = referenceImageView;
    this.referenceMessageContainer = referenceMessageContainer;
    this.referenceNameView = referenceNameView;
    this.textBubbleView = textBubbleView;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMixedMessageCurrentUserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMixedMessageCurrentUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards with addView, so the binding wraps the layout
    // root and not the parent that inflate would return when attaching. Passing parent still lets
    // the inflater build the root's layout params from it. With attachToParent true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_lanvivik_mixed_message_current_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMixedMessageCurrentUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if avatarImageView is found but messageImageView is not, id still holds
    // R.id.messageImageView at the break, so the exception names that view. Later views are never
    // looked up, so when several are missing only the first in this order is reported.
    missingId: {
      id = R.id.avatarImageView;
      // Searches only below rootView, not rootView itself, and returns null when no descendant has
      // the id. The generic return type assigns straight to CircleImageView, so a view of another
      // class under this id throws ClassCastException.
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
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

      id = R.id.textBubbleView;
      LinearLayout textBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (textBubbleView == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // This cast runs only after every child was found, and it throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemLanvivikMixedMessageCurrentUserBinding((ConstraintLayout) rootView,
          avatarImageView, messageImageView, messageTextLabel, referenceContentView,
          referenceImageView, referenceMessageContainer, referenceNameView, textBubbleView,
          userNameLabel);
    }
    // Reached only through a break. Turns the numeric id into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
