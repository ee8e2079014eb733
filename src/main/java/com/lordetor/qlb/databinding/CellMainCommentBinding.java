/*
 * Gives typed access to the cell_main_comment layout: a ConstraintLayout root with a
 * CircleImageView, an ImageView and five TextViews. inflate builds the tree and hands its root to
 * bind. bind resolves the seven ids in a fixed order and stops at the first one it cannot find;
 * otherwise it builds the binding with every field non-null. The fields are final, so each binding
 * points at the same views for its whole life.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CellMainCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImageView;

  @NonNull
  public final ImageView commentImageView;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final TextView likeCountLabel;

  @NonNull
  public final TextView likeLabel;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView replyLabel;

  private CellMainCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView commentImageView,
      @NonNull TextView contentLabel, @NonNull TextView likeCountLabel, @NonNull TextView likeLabel,
      @NonNull TextView nameLabel, @NonNull TextView replyLabel) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.commentImageView = commentImageView;
    this.contentLabel = contentLabel;
    this.likeCountLabel = likeCountLabel;
    this.likeLabel = likeLabel;
    this.nameLabel = nameLabel;
    this.replyLabel = replyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMainCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMainCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the result the ConstraintLayout root even when a parent is supplied, which
    // the cast in bind relies on. Attaching, when asked, is a separate addView on a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_main_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMainCommentBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // The declared type is CircleImageView, so a plain ImageView under avatarImageView fails
      // with ClassCastException, not with the missing-view message.
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.commentImageView;
      ImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageView == null) {
        break missingId;
      }

      // The five TextView lookups follow the image lookups in field order: contentLabel,
      // likeCountLabel, likeLabel, nameLabel, replyLabel.
      id = R.id.contentLabel;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      id = R.id.likeCountLabel;
      TextView likeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLabel == null) {
        break missingId;
      }

      id = R.id.likeLabel;
      TextView likeLabel = ViewBindings.findChildViewById(rootView, id);
      if (likeLabel == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.replyLabel;
      TextView replyLabel = ViewBindings.findChildViewById(rootView, id);
      if (replyLabel == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new CellMainCommentBinding((ConstraintLayout) rootView, avatarImageView,
          commentImageView, contentLabel, likeCountLabel, likeLabel, nameLabel, replyLabel);
    }
    // For example, if only replyLabel is absent, the six earlier lookups pass and id is left as
    // R.id.replyLabel. The thrown message then ends with com.lordetor.qlb:id/replyLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
