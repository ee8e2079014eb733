/*
 * Binds the post_detail layout, whose root is a ScrollView, to its single text view. The inflate
 * methods create the layout and pass it to bind, which either returns the binding or throws naming
 * the missing post_detail_text ID.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class PostDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView postDetailText;

  private PostDetailBinding(@NonNull ScrollView rootView, @NonNull TextView postDetailText) {
    this.rootView = rootView;
    this.postDetailText = postDetailText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand afterwards, so the inflater itself never attaches the
    // root.
    View root = inflater.inflate(R.layout.post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.post_detail_text;
      TextView postDetailText = ViewBindings.findChildViewById(rootView, id);
      if (postDetailText == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException for any other root type.
      return new PostDetailBinding((ScrollView) rootView, postDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
