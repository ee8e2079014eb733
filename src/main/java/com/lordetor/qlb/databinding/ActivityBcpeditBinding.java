/*
 * Binds the views of the activity_bcpedit layout to typed final fields, built in one pass by bind
 * after inflation or from a view inflated elsewhere. bind finds eleven required children by id in
 * a fixed order and fails fast at the first that is absent, reporting it by resource name. The
 * root is not looked up; it is cast to ConstraintLayout when the binding is built and handed out
 * by getRoot. Instances only come from bind, since the constructor is private.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ActivityBcpeditBinding implements ViewBinding {
  /**
   * Root view, reachable only through getRoot; unlike other bindings this one has no public field
   * aliasing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonsContainer;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout submitLoadingView;

  @NonNull
  public final ScrollView titleDisplayScrollView;

  @NonNull
  public final LinearLayout titleDisplayStackView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind with all twelve views already confirmed non-null.
   */
  private ActivityBcpeditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull ImageButton btnBack,
      @NonNull TextView btnSubmit, @NonNull LinearLayout headerContainer,
      @NonNull TextView hintLabel, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout submitLoadingView, @NonNull ScrollView titleDisplayScrollView,
      @NonNull LinearLayout titleDisplayStackView, @NonNull FrameLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.headerContainer = headerContainer;
    this.hintLabel = hintLabel;
    this.recyclerView = recyclerView;
    this.submitLoadingView = submitLoadingView;
    this.titleDisplayScrollView = titleDisplayScrollView;
    this.titleDisplayStackView = titleDisplayStackView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBcpeditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBcpeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned view is the layout root; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bcpedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBcpeditBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup and breaks on null, so id leaves the block naming the
    // first missing view. For example, if btnBack and toolbar were both absent, only btnBack would
    // be reported because it is checked second.
    missingId: {
      id = R.id.bottomButtonsContainer;
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.btnBack;
      // The view found under this id must be an ImageButton in the layout; another class fails the
      // assignment with ClassCastException.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.hintLabel;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submitLoadingView;
      FrameLayout submitLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (submitLoadingView == null) {
        break missingId;
      }

      id = R.id.titleDisplayScrollView;
      ScrollView titleDisplayScrollView = ViewBindings.findChildViewById(rootView, id);
      if (titleDisplayScrollView == null) {
        break missingId;
      }

      id = R.id.titleDisplayStackView;
      LinearLayout titleDisplayStackView = ViewBindings.findChildViewById(rootView, id);
      if (titleDisplayStackView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds; a root of another class throws
      // ClassCastException, not the missing-view error.
      return new ActivityBcpeditBinding((ConstraintLayout) rootView, bottomButtonsContainer,
          btnBack, btnSubmit, headerContainer, hintLabel, recyclerView, submitLoadingView,
          titleDisplayScrollView, titleDisplayStackView, toolbar, toolbarTitle);
    }
    // getResourceName converts the id to its full resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
