/*
 * Binds the views of the activity_bcptinitialtopic layout to typed final fields on a
 * CoordinatorLayout root. bind checks nine children by id in a fixed order and, only if all exist,
 * hands them with the root to the private constructor. The first missing child ends the search and
 * throws, naming that child. The inflate overloads inflate the layout, optionally attach it and
 * then call bind.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;

public final class ActivityBcptinitialtopicBinding implements ViewBinding {
  /**
   * Root of the hierarchy; rootLayout holds the same object and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomLanvivikActionView bottomLanvivikActionView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView emptyStateLabel;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final FrameLayout recallDimView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Declared as LinearLayout here, so the layout must use a LinearLayout for this id or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView topicHintLabel;

  @NonNull
  public final TextView virtualInputField;

  private ActivityBcptinitialtopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomLanvivikActionView bottomLanvivikActionView, @NonNull ImageButton btnBack,
      @NonNull TextView emptyStateLabel, @NonNull LinearLayout inputContainer,
      @NonNull FrameLayout recallDimView, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout toolbar,
      @NonNull TextView topicHintLabel, @NonNull TextView virtualInputField) {
    this.rootView = rootView;
    this.bottomLanvivikActionView = bottomLanvivikActionView;
    this.btnBack = btnBack;
    this.emptyStateLabel = emptyStateLabel;
    this.inputContainer = inputContainer;
    this.recallDimView = recallDimView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.topicHintLabel = topicHintLabel;
    this.virtualInputField = virtualInputField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBcptinitialtopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBcptinitialtopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root; attaching is done
    // separately, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bcptinitialtopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBcptinitialtopicBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means the block exits with id naming the first null result.
    // With both emptyStateLabel and topicHintLabel absent, emptyStateLabel is reported because it
    // is checked third and topicHintLabel eighth.
    missingId: {
      id = R.id.bottomLanvivikActionView;
      BottomLanvivikActionView bottomLanvivikActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLanvivikActionView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyStateLabel;
      TextView emptyStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLabel == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.recallDimView;
      FrameLayout recallDimView = ViewBindings.findChildViewById(rootView, id);
      if (recallDimView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id is not changed; a root of another class throws
      // ClassCastException rather than the missing-view message.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topicHintLabel;
      TextView topicHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicHintLabel == null) {
        break missingId;
      }

      id = R.id.virtualInputField;
      TextView virtualInputField = ViewBindings.findChildViewById(rootView, id);
      if (virtualInputField == null) {
        break missingId;
      }

      return new ActivityBcptinitialtopicBinding((CoordinatorLayout) rootView,
          bottomLanvivikActionView, btnBack, emptyStateLabel, inputContainer, recallDimView,
          recyclerView, rootLayout, toolbar, topicHintLabel, virtualInputField);
    }
    // Resolves the leftover id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
