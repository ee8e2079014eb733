/*
 * Binds the views of the activity_bcptalk layout, whose root is a CoordinatorLayout, to typed
 * final fields. The inflate overloads create the hierarchy and pass its root to bind, which checks
 * thirteen children by id in a fixed order and builds the binding only when all are present. A
 * missing child stops the search and throws with that child's resource name; the root itself is
 * never searched for, only cast. getRoot and rootLayout both yield the same root object.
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

public final class ActivityBcptalkBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot and also stored as rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout actionDimView;

  /**
   * Typed as the project's own view class, so the layout must declare exactly that class for this
   * id.
   */
  @NonNull
  public final BottomLanvivikActionView bottomLanvivikActionView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final LinearLayout newMessageHintView;

  @NonNull
  public final FrameLayout recyclerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout titleDisplayContainer;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView virtualInputField;

  /**
   * Private; bind is the only caller, so every field is known non-null when an instance exists.
   */
  private ActivityBcptalkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout actionDimView,
      @NonNull BottomLanvivikActionView bottomLanvivikActionView, @NonNull ImageButton btnBack,
      @NonNull TextView btnSubmit, @NonNull LinearLayout inputContainer,
      @NonNull LinearLayout newMessageHintView, @NonNull FrameLayout recyclerContainer,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout titleDisplayContainer, @NonNull TextView titleLabel,
      @NonNull FrameLayout toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView virtualInputField) {
    this.rootView = rootView;
    this.actionDimView = actionDimView;
    this.bottomLanvivikActionView = bottomLanvivikActionView;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.inputContainer = inputContainer;
    this.newMessageHintView = newMessageHintView;
    this.recyclerContainer = recyclerContainer;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.titleDisplayContainer = titleDisplayContainer;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.virtualInputField = virtualInputField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBcptalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBcptalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of parent; parent only shapes
    // layout params here, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_bcptalk, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBcptalkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and the block is left on the first null, so id names that
    // view. If only virtualInputField were missing, the first twelve lookups would succeed and id
    // would hold R.id.virtualInputField when the block ends.
    missingId: {
      id = R.id.actionDimView;
      FrameLayout actionDimView = ViewBindings.findChildViewById(rootView, id);
      if (actionDimView == null) {
        break missingId;
      }

      id = R.id.bottomLanvivikActionView;
      // BottomLanvivikActionView must be the class declared in the layout for this id; any other
      // class fails the implicit cast with ClassCastException.
      BottomLanvivikActionView bottomLanvivikActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLanvivikActionView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.newMessageHintView;
      LinearLayout newMessageHintView = ViewBindings.findChildViewById(rootView, id);
      if (newMessageHintView == null) {
        break missingId;
      }

      id = R.id.recyclerContainer;
      FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // id is not updated here, so a root of another class gives ClassCastException instead of the
      // missing-view message.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.titleDisplayContainer;
      LinearLayout titleDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleDisplayContainer == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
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

      id = R.id.virtualInputField;
      TextView virtualInputField = ViewBindings.findChildViewById(rootView, id);
      if (virtualInputField == null) {
        break missingId;
      }

      // rootView is passed twice in effect: as the private root and, through rootLayout, as a
      // public field.
      return new ActivityBcptalkBinding((CoordinatorLayout) rootView, actionDimView,
          bottomLanvivikActionView, btnBack, btnSubmit, inputContainer, newMessageHintView,
          recyclerContainer, recyclerView, rootLayout, titleDisplayContainer, titleLabel, toolbar,
          toolbarTitle, virtualInputField);
    }
    // Converts the id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
