/*
 * Holds typed references to the root LinearLayout of item_bcp_message_image and its five required
 * child views. Both inflate overloads end in bind, which resolves each ID in a fixed order and
 * either builds the binding or throws for the first one missing.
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

public final class ItemBcpMessageImageBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, and bind casts the view it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class
   * under avatarImageView or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final FrameLayout checkCircleView;

  @NonNull
  public final ImageView messageImageView;

  @NonNull
  public final TextView messageTextLabel;

  @NonNull
  public final TextView userLabel;

  /**
   * Private; bind calls it only after all five lookups returned non-null views.
   */
  private ItemBcpMessageImageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull FrameLayout checkCircleView,
      @NonNull ImageView messageImageView, @NonNull TextView messageTextLabel,
      @NonNull TextView userLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.checkCircleView = checkCircleView;
    this.messageImageView = messageImageView;
    this.messageTextLabel = messageTextLabel;
    this.userLabel = userLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBcpMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent-derived LayoutParams until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBcpMessageImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_bcp_message_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBcpMessageImageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id set to the ID that failed and breaks out to the error code after the
    // block.
    missingId: {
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

      id = R.id.userLabel;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      // Reached only when every view was found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemBcpMessageImageBinding((LinearLayout) rootView, avatarImageView,
          checkCircleView, messageImageView, messageTextLabel, userLabel);
    }
    // The failure is an unchecked NullPointerException, so nothing forces callers to catch it. The
    // message carries the resource name, e.g. "com.lordetor.qlb:id/userLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
