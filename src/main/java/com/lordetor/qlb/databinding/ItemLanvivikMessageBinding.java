/*
 * Binds the item_lanvivik_message layout to twelve typed final fields plus a ConstraintLayout
 * root. inflate creates the tree and hands it to bind, and bind can also be called directly on an
 * existing tree. bind looks up each id in a fixed order and stops at the first one that is absent,
 * throwing NullPointerException with its name. Otherwise it passes every found view to the private
 * constructor, and no field changes afterwards.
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
 * Typed handles to twelve child views of item_lanvivik_message plus the ConstraintLayout root. It
 * holds both messageLabel and imageMessageView, and bind requires both to exist.
 */
public final class ItemLanvivikMessageBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; it is the view a caller places in the hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  /**
   * Typed LinearLayout. bind throws ClassCastException at the assignment if the view with this id
   * has another type.
   */
  @NonNull
  public final LinearLayout bubbleView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView likeCountLabel;

  /**
   * bind always binds both messageLabel and imageMessageView; it does not choose between them.
   */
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
  public final TextView timeLabel;

  @NonNull
  public final TextView userNameLabel;

  private ItemLanvivikMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull LinearLayout bubbleView,
      @NonNull ImageView imageMessageView, @NonNull ImageButton likeButton,
      @NonNull TextView likeCountLabel, @NonNull TextView messageLabel,
      @NonNull TextView referenceContentView, @NonNull ImageView referenceImageView,
      @NonNull CardView referenceMessageContainer, @NonNull TextView referenceNameView,
      @NonNull TextView timeLabel, @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bubbleView = bubbleView;
    this.imageMessageView = imageMessageView;
    this.likeButton = likeButton;
    this.likeCountLabel = likeCountLabel;
    this.messageLabel = messageLabel;
    this.referenceContentView = referenceContentView;
    this.referenceImageView = referenceImageView;
    this.referenceMessageContainer = referenceMessageContainer;
    this.referenceNameView = referenceNameView;
    this.timeLabel = timeLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With a null parent, the root's layout attributes are
   * not applied from any container.
   */
  @NonNull
  public static ItemLanvivikMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item root itself. With true it would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_lanvivik_message, parent, false);
    // Requires a non-null parent; addView on null throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search so that, after a break, it holds exactly the lookup that
    // returned null.
    missingId: {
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

      id = R.id.imageMessageView;
      ImageView imageMessageView = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageView == null) {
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

      // messageLabel is the sixth of twelve checks. If both it and timeLabel are missing, only
      // messageLabel is named.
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

      // The root cast follows all twelve lookups. A root that is not a ConstraintLayout but has
      // all its children therefore throws ClassCastException, not the missing-view error.
      return new ItemLanvivikMessageBinding((ConstraintLayout) rootView, avatarImageView,
          bubbleView, imageMessageView, likeButton, likeCountLabel, messageLabel,
          referenceContentView, referenceImageView, referenceMessageContainer, referenceNameView,
          timeLabel, userNameLabel);
    }
    // Reached only through a break. For example, a layout without bubbleView gives "Missing
    // required view with ID: " followed by a name ending in id/bubbleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
