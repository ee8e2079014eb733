/*
 * Gives typed access to the activity_yzbcptopic layout: a FrameLayout root holding one
 * ImageButton, one TextView, one LinearLayout and four FrameLayouts. inflate builds the tree,
 * optionally attaches it to a parent, and hands the root to bind. bind looks the seven ids up in a
 * fixed order and constructs the binding only when every one resolves, so a returned instance
 * never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ActivityYzbcptopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final FrameLayout toolbarSubmitContainer;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityYzbcptopicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout loadingView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout toolbar, @NonNull FrameLayout toolbarSubmitContainer,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.toolbarSubmitContainer = toolbarSubmitContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYzbcptopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYzbcptopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies only layout parameters here. With attachToParent true it must
    // be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_yzbcptopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYzbcptopicBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order: btnBack, contentLayout, loadingView, mainContainer,
      // toolbar, toolbarSubmitContainer, toolbarTitle. The first failure ends the block, so later
      // ids are not checked.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The result is typed by the declared field, so a view of another class under loadingView
      // raises ClassCastException on assignment instead of taking the missing-view path.
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubmitContainer;
      FrameLayout toolbarSubmitContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubmitContainer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every local here is non-null, so this line is reached only when all seven lookups
      // succeeded. The root cast requires a FrameLayout.
      return new ActivityYzbcptopicBinding((FrameLayout) rootView, btnBack, contentLayout,
          loadingView, mainContainer, toolbar, toolbarSubmitContainer, toolbarTitle);
    }
    // For example, if toolbar is absent after the first four lookups succeed, id equals
    // R.id.toolbar. The message then ends with the full resource name,
    // com.lordetor.qlb:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
