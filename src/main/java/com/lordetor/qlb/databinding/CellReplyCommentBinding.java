/*
 * Holds typed references to the views of the cell_reply_comment layout, so callers can reach the
 * avatar, image, name, content, like and reply views without looking up ids again. Both inflate
 * overloads build the layout and hand its root to bind, which finds all seven required children
 * before constructing the instance. bind can also be called directly on a view already inflated
 * from this layout. All fields are final and set once in the private constructor, so a binding
 * stays tied to the single view tree it was built from.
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

public final class CellReplyCommentBinding implements ViewBinding {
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

  private CellReplyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImageView, @NonNull ImageView commentImageView,
      @NonNull TextView contentLabel, @NonNull TextView likeCountLabel,
      @NonNull TextView likeLabel, @NonNull TextView nameLabel, @NonNull TextView replyLabel) {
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
  public static CellReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are created for it. Attaching is
    // always false here and is done separately below.
    View root = inflater.inflate(R.layout.cell_reply_comment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellReplyCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup assigns id first, so when a break happens id holds exactly the view that was not
    // found.
    missingId: {
      id = R.id.avatarImageView;
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.commentImageView;
      ImageView commentImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageView == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new CellReplyCommentBinding((ConstraintLayout) rootView, avatarImageView,
          commentImageView, contentLabel, likeCountLabel, likeLabel, nameLabel, replyLabel);
    }
    // Only the first missing view in lookup order is reported. For example, if both likeLabel and
    // replyLabel are absent, the message names com.lordetor.qlb:id/likeLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
