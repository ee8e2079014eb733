/*
 * Holds typed references to the ConstraintLayout root and nine children of one message row,
 * including a card for a quoted message with its own name, text and image. Both inflate forms
 * create the row from its layout and pass the root to bind, and bind can also wrap a root inflated
 * elsewhere. bind looks each id up in declaration order and returns a filled instance once all are
 * found. Otherwise it throws, naming the first id it could not find.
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
 * Typed view references for the item_lanvivik_message_current_user layout. All nine child fields
 * are filled once in bind and are never null.
 */
public final class ItemLanvivikMessageCurrentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  /**
   * Declared as LinearLayout here, while the text-only current-user row binds a CardView under the
   * same id, so code shared by both rows must treat the fields separately.
   */
  @NonNull
  public final LinearLayout bubbleView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView referenceContentView;

  @NonNull
  public final ImageView referenceImageView;

  @NonNull
  public final CardView referenceMessageContainer;

  @NonNull
  public final TextView referenceNameView;

  @NonNull
  public final TextView userNameLabel;

  /**
   * Private so that only bind creates instances, after it has checked each argument.
   */
  private ItemLanvivikMessageCurrentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull LinearLayout bubbleView,
      @NonNull ImageView imageMessageView, @NonNull TextView messageLabel,
      @NonNull TextView referenceContentView, @NonNull ImageView referenceImageView,
      @NonNull CardView referenceMessageContainer, @NonNull TextView referenceNameView,
      @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bubbleView = bubbleView;
    this.imageMessageView = imageMessageView;
    this.messageLabel = messageLabel;
    this.referenceContentView = referenceContentView;
    this.referenceImageView = referenceImageView;
    this.referenceMessageContainer = referenceMessageContainer;
    this.referenceNameView = referenceNameView;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams for that
    // parent while still returning the row root itself. If attachToParent is true, the parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_lanvivik_message_current_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception comes with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageCurrentUserBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the id just tried. Since lookups
    // follow declaration order, a layout missing both bubbleView and messageLabel reports
    // bubbleView.
    missingId: {
      id = R.id.avatarImageView;
      // The result is cast to the declared type on assignment. A view of another class under this
      // id therefore throws ClassCastException rather than counting as missing.
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bubbleView;
      LinearLayout bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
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

      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all nine children were found.
      return new ItemLanvivikMessageCurrentUserBinding((ConstraintLayout) rootView, avatarImageView,
          bubbleView, imageMessageView, messageLabel, referenceContentView, referenceImageView,
          referenceMessageContainer, referenceNameView, userNameLabel);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
