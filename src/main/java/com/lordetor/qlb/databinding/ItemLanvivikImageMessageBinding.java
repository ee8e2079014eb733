/*
 * Wraps the item_lanvivik_image_message layout. inflate creates the view tree, bind searches it
 * for ten ids and stores each match in a typed final field, and getRoot hands back the root. Both
 * inflate overloads end in bind, so a tree gets the same checks whether it is inflated here or
 * passed in from elsewhere. A tree lacking any one of the ten views cannot produce an instance.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Typed handles to the ten child views of item_lanvivik_image_message plus its ConstraintLayout
 * root. All of them are required, so bind fails rather than leave a field null.
 */
public final class ItemLanvivikImageMessageBinding implements ViewBinding {
  /**
   * Kept private; only getRoot exposes it. It is typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView from the circleimageview library. The assignment in bind throws
   * ClassCastException if the view under this id is some other View subclass.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView imageMessageView;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView likeCountLabel;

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

  private ItemLanvivikImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView imageMessageView,
      @NonNull ImageButton likeButton, @NonNull TextView likeCountLabel,
      @NonNull TextView referenceContentView, @NonNull ImageView referenceImageView,
      @NonNull CardView referenceMessageContainer, @NonNull TextView referenceNameView,
      @NonNull TextView timeLabel, @NonNull TextView userNameLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.imageMessageView = imageMessageView;
    this.likeButton = likeButton;
    this.likeCountLabel = likeCountLabel;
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
   * Inflates with no parent and no attachment, so layout attributes on the root element that
   * depend on a parent container do not take effect.
   */
  @NonNull
  public static ItemLanvivikImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, because inflating with attachToRoot true returns the
    // parent instead of the item root. Attaching, when asked, is done by addView so that bind
    // still receives the item root.
    View root = inflater.inflate(R.layout.item_lanvivik_image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikImageMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. Once one lookup fails, no later id is searched.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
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

      // This is the last of the ten checks; reaching the return below means all ten lookups were
      // non-null.
      id = R.id.userNameLabel;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a missing child is reported before a root of the
      // wrong type would be.
      return new ItemLanvivikImageMessageBinding((ConstraintLayout) rootView, avatarImageView,
          imageMessageView, likeButton, likeCountLabel, referenceContentView, referenceImageView,
          referenceMessageContainer, referenceNameView, timeLabel, userNameLabel);
    }
    // Builds the message from the resource name of id. For example, if likeButton is absent the
    // message ends with id/likeButton, and a later absent id such as likeCountLabel is not
    // mentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
