/*
 * Holds typed references to the root LinearLayout of item_bcp_message_ref_image and twelve
 * required child views. Among them are a reference container with its own image and labels, a text
 * bubble and an image bubble. Both inflate overloads end in bind, which resolves the twelve IDs in
 * a fixed order and either builds the binding or throws for the first one missing, so a returned
 * binding has no null field. The object keeps no state beyond these references.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBcpMessageRefImageBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the type bind casts its argument to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final FrameLayout checkCircleView;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final FrameLayout imageBubbleView;

  /**
   * messageImageView and referenceImageView are both ImageViews and are told apart only by their
   * IDs.
   */
  @NonNull
  public final ImageView messageImageView;

  @NonNull
  public final TextView messageTextLabel;

  @NonNull
  public final LinearLayout referenceContainer;

  @NonNull
  public final TextView referenceContentLabel;

  @NonNull
  public final ImageView referenceImageView;

  @NonNull
  public final TextView referenceNameLabel;

  @NonNull
  public final LinearLayout textBubbleView;

  @NonNull
  public final TextView userLabel;

  /**
   * Arguments are positional and several share a type, such as four TextViews and three child
   * LinearLayouts. Swapping two of the same type still compiles but binds the wrong views.
   */
  private ItemBcpMessageRefImageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull FrameLayout checkCircleView,
      @NonNull LinearLayout contentColumn, @NonNull FrameLayout imageBubbleView,
      @NonNull ImageView messageImageView, @NonNull TextView messageTextLabel,
      @NonNull LinearLayout referenceContainer, @NonNull TextView referenceContentLabel,
      @NonNull ImageView referenceImageView, @NonNull TextView referenceNameLabel,
      @NonNull LinearLayout textBubbleView, @NonNull TextView userLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.checkCircleView = checkCircleView;
    this.contentColumn = contentColumn;
    this.imageBubbleView = imageBubbleView;
    this.messageImageView = messageImageView;
    this.messageTextLabel = messageTextLabel;
    this.referenceContainer = referenceContainer;
    this.referenceContentLabel = referenceContentLabel;
    this.referenceImageView = referenceImageView;
    this.referenceNameLabel = referenceNameLabel;
    this.textBubbleView = textBubbleView;
    this.userLabel = userLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBcpMessageRefImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until the
    // caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBcpMessageRefImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes LayoutParams here. addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bcp_message_ref_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBcpMessageRefImageBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block with id still holding the failed ID, which the
    // code after the block uses for the message.
    missingId: {
      // The twelve lookups run in this order and only the first miss is reported. With both
      // avatarImageView and userLabel missing, the error names avatarImageView.
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.checkCircleView;
      FrameLayout checkCircleView = ViewBindings.findChildViewById(rootView, id);
      if (checkCircleView == null) {
        break missingId;
      }

      id = R.id.contentColumn;
      LinearLayout contentColumn = ViewBindings.findChildViewById(rootView, id);
      if (contentColumn == null) {
        break missingId;
      }

      id = R.id.imageBubbleView;
      FrameLayout imageBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (imageBubbleView == null) {
        break missingId;
      }

      // Each assignment takes its type from the variable, so a view of another class under the ID
      // throws ClassCastException instead of breaking out.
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

      id = R.id.referenceImageView;
      ImageView referenceImageView = ViewBindings.findChildViewById(rootView, id);
      if (referenceImageView == null) {
        break missingId;
      }

      id = R.id.referenceNameLabel;
      TextView referenceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceNameLabel == null) {
        break missingId;
      }

      id = R.id.textBubbleView;
      LinearLayout textBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (textBubbleView == null) {
        break missingId;
      }

      id = R.id.userLabel;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemBcpMessageRefImageBinding((LinearLayout) rootView, avatarImageView,
          checkCircleView, contentColumn, imageBubbleView, messageImageView, messageTextLabel,
          referenceContainer, referenceContentLabel, referenceImageView, referenceNameLabel,
          textBubbleView, userLabel);
    }
    // getResourceName yields "package:id/name", e.g. "com.lordetor.qlb:id/textBubbleView".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves through bind and through both inflate overloads, so it surfaces
    // wherever this layout is inflated or bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
