/*
 * Holds typed references to the root ConstraintLayout of fragment_lanvivik_topic and to the cover
 * views and RecyclerView that callers use. The inflate overloads inflate the layout and hand it to
 * bind. bind resolves the IDs in a fixed order and throws on the first one missing, so a returned
 * binding never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Lanvivik.NonInterceptingFrameLayout;

/**
 * Binds fragment_lanvivik_topic. All five views are required, and coverView must be declared in
 * the layout as NonInterceptingFrameLayout.
 */
public final class FragmentLanvivikTopicBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as a ConstraintLayout; bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverBackgroundImageView;

  @NonNull
  public final TextView coverHintLabel;

  @NonNull
  public final TextView coverTitleLabel;

  /**
   * Typed as the app's own NonInterceptingFrameLayout. If the layout has a plain FrameLayout under
   * coverView, the lookup in bind throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final NonInterceptingFrameLayout coverView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLanvivikTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverBackgroundImageView, @NonNull TextView coverHintLabel,
      @NonNull TextView coverTitleLabel, @NonNull NonInterceptingFrameLayout coverView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coverBackgroundImageView = coverBackgroundImageView;
    this.coverHintLabel = coverHintLabel;
    this.coverTitleLabel = coverTitleLabel;
    this.coverView = coverView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanvivikTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root and supplies its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanvivikTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lanvivik_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanvivikTopicBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. On a miss, getResourceName turns it into a
    // "package:id/name" string, e.g. "com.lordetor.qlb:id/coverView", for the message.
    missingId: {
      // The lookup order decides which ID is named when several are missing, and
      // coverBackgroundImageView is checked first.
      id = R.id.coverBackgroundImageView;
      ImageView coverBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.coverHintLabel;
      TextView coverHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (coverHintLabel == null) {
        break missingId;
      }

      id = R.id.coverTitleLabel;
      TextView coverTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (coverTitleLabel == null) {
        break missingId;
      }

      id = R.id.coverView;
      NonInterceptingFrameLayout coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, the constructor below receives only non-null
      // views.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even after all
      // lookups succeed.
      return new FragmentLanvivikTopicBinding((ConstraintLayout) rootView, coverBackgroundImageView,
          coverHintLabel, coverTitleLabel, coverView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
