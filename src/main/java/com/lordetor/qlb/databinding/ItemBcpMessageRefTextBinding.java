/*
 * Holds typed references to the root LinearLayout of item_bcp_message_ref_text and eight required
 * child views, including a reference container with its own name and content labels. Both inflate
 * overloads end in bind. bind resolves the IDs in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first ID missing.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBcpMessageRefTextBinding implements ViewBinding {
  /**
   * getRoot exposes this as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  /**
   * bubbleView and referenceContainer share the LinearLayout type, so only their IDs keep them
   * apart.
   */
  @NonNull
  public final LinearLayout bubbleView;

  @NonNull
  public final FrameLayout checkCircleView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final LinearLayout referenceContainer;

  @NonNull
  public final TextView referenceContentLabel;

  @NonNull
  public final TextView referenceNameLabel;

  @NonNull
  public final TextView userLabel;

  /**
   * The arguments are positional with repeated types, four TextViews among them. bind passes them
   * in field order, and reordering same-typed ones still compiles but mixes up views.
   */
  private ItemBcpMessageRefTextBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull LinearLayout bubbleView,
      @NonNull FrameLayout checkCircleView, @NonNull TextView messageLabel,
      @NonNull LinearLayout referenceContainer, @NonNull TextView referenceContentLabel,
      @NonNull TextView referenceNameLabel, @NonNull TextView userLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bubbleView = bubbleView;
    this.checkCircleView = checkCircleView;
    this.messageLabel = messageLabel;
    this.referenceContainer = referenceContainer;
    this.referenceContentLabel = referenceContentLabel;
    this.referenceNameLabel = referenceNameLabel;
    this.userLabel = userLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBcpMessageRefTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves out the parent and the attachment; the caller adds the root and supplies its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBcpMessageRefTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the addView below attaches instead, throwing a
    // NullPointerException if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.item_bcp_message_ref_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBcpMessageRefTextBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id still holding the failed ID, so the code after the block can name
    // it.
    missingId: {
      // Lookup order decides what is reported. With both bubbleView and messageLabel missing, bind
      // stops at bubbleView.
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      LinearLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.checkCircleView;
      FrameLayout checkCircleView = ViewBindings.findChildViewById(rootView, id);
      if (checkCircleView == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.referenceContainer;
      LinearLayout referenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceContainer == null) {
        break missingId;
      }

      id = R.id.referenceContentLabel;
      TextView referenceContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceContentLabel == null) {
        break missingId;
      }

      id = R.id.referenceNameLabel;
      TextView referenceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceNameLabel == null) {
        break missingId;
      }

      id = R.id.userLabel;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new ItemBcpMessageRefTextBinding((LinearLayout) rootView, avatarImageView, bubbleView,
          checkCircleView, messageLabel, referenceContainer, referenceContentLabel,
          referenceNameLabel, userLabel);
    }
    // id here is the first ID in lookup order whose view was null, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
