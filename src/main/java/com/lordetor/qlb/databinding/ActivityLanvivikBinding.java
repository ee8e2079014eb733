/*
 * Wraps the inflated activity_lanvivik layout, a ConstraintLayout root, in one object with a typed
 * public field for each of twelve views, one of which (rootLayout) is the root itself. Both
 * inflate overloads build the view tree and end in bind, and bind can also be called directly on a
 * view tree that already exists. bind looks up each child by id in a fixed order and builds the
 * instance only when every lookup succeeds. The first view it cannot find stops it with a
 * NullPointerException that carries that view's resource name. The fields are final and set once
 * in the private constructor, so a binding never changes after it is made.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.CommentBottomAction.ForNavigateView;
import com.lordetor.qlb.utils.BottomNavBar;
import com.lordetor.qlb.utils.TopNavBar;

/**
 * Holds typed references to the views of R.layout.activity_lanvivik. Every field is non-null once
 * bind returns, so callers need no null checks.
 */
public final class ActivityLanvivikBinding implements ViewBinding {
  /**
   * Backs getRoot and is private, so callers reach the root through the ViewBinding interface or
   * through rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bcpQuoteHintView;

  @NonNull
  public final BottomNavBar bottomNavBar;

  @NonNull
  public final BottomLanvivikActionView bottomLanvivikActionView;

  @NonNull
  public final ForNavigateView forNavigateView;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final ImageButton removeThumbnailButton;

  /**
   * The root view itself, typed as ConstraintLayout; bind casts the same object into both this
   * field and rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TopNavBar topNavBar;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final LinearLayout virtualInputContainer;

  @NonNull
  public final TextView virtualInputField;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ActivityLanvivikBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bcpQuoteHintView, @NonNull BottomNavBar bottomNavBar,
      @NonNull BottomLanvivikActionView bottomLanvivikActionView,
      @NonNull ForNavigateView forNavigateView, @NonNull RecyclerView messageRecyclerView,
      @NonNull ImageButton removeThumbnailButton, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView thumbnailImageView, @NonNull TopNavBar topNavBar,
      @NonNull ViewPager2 viewPager2, @NonNull LinearLayout virtualInputContainer,
      @NonNull TextView virtualInputField) {
    this.rootView = rootView;
    this.bcpQuoteHintView = bcpQuoteHintView;
    this.bottomNavBar = bottomNavBar;
    this.bottomLanvivikActionView = bottomLanvivikActionView;
    this.forNavigateView = forNavigateView;
    this.messageRecyclerView = messageRecyclerView;
    this.removeThumbnailButton = removeThumbnailButton;
    this.rootLayout = rootLayout;
    this.thumbnailImageView = thumbnailImageView;
    this.topNavBar = topNavBar;
    this.viewPager2 = viewPager2;
    this.virtualInputContainer = virtualInputContainer;
    this.virtualInputField = virtualInputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach false, the only combination in which a null parent is
   * allowed.
   */
  @NonNull
  public static ActivityLanvivikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag calls addView on it.
   */
  @NonNull
  public static ActivityLanvivikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params that suit the parent
    // without adding the view; inflate with attach true would return the parent instead, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_lanvivik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; a root of another type passes the
   * lookups before rootLayout and then fails that cast with ClassCastException.
   */
  @NonNull
  public static ActivityLanvivikBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path, and only a full pass reaches
    // the return inside it. Views are checked in the order written, so with both topNavBar and
    // viewPager2 absent the error names topNavBar.
    missingId: {
      id = R.id.bcpQuoteHintView;
      LinearLayout bcpQuoteHintView = ViewBindings.findChildViewById(rootView, id);
      if (bcpQuoteHintView == null) {
        break missingId;
      }

      id = R.id.bottomNavBar;
      BottomNavBar bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.bottomLanvivikActionView;
      BottomLanvivikActionView bottomLanvivikActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLanvivikActionView == null) {
        break missingId;
      }

      id = R.id.forNavigateView;
      ForNavigateView forNavigateView = ViewBindings.findChildViewById(rootView, id);
      if (forNavigateView == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.removeThumbnailButton;
      ImageButton removeThumbnailButton = ViewBindings.findChildViewById(rootView, id);
      if (removeThumbnailButton == null) {
        break missingId;
      }

      // A cast, not a lookup, so rootLayout can never be the view named in a missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.topNavBar;
      TopNavBar topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.virtualInputContainer;
      LinearLayout virtualInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (virtualInputContainer == null) {
        break missingId;
      }

      id = R.id.virtualInputField;
      TextView virtualInputField = ViewBindings.findChildViewById(rootView, id);
      if (virtualInputField == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and rootLayout end
      // up referring to one object.
      return new ActivityLanvivikBinding((ConstraintLayout) rootView, bcpQuoteHintView,
          bottomNavBar, bottomLanvivikActionView, forNavigateView, messageRecyclerView,
          removeThumbnailButton, rootLayout, thumbnailImageView, topNavBar, viewPager2,
          virtualInputContainer, virtualInputField);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so code that handles a
    // missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
