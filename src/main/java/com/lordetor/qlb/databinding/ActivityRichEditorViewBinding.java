/*
 * Holds typed references to the views of the activity_rich_editor_view layout: a LinearLayout root
 * with two Buttons and a RichEditorView. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks each required id up under the root and builds the binding only once all
 * three are found. Callers use getRoot as the content view and the public final fields to reach
 * the children, and those fields never change after construction.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.richeditor.views.RichEditorView;

public final class ActivityRichEditorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final RichEditorView richEditorView;

  @NonNull
  public final Button submitButton;

  private ActivityRichEditorViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button restoreButton, @NonNull RichEditorView richEditorView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
    this.richEditorView = richEditorView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRichEditorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRichEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, with the parent used only for
    // layout params, so bind always receives the LinearLayout. When attachToParent is true, parent
    // must be non-null or the addView call below fails.
    View root = inflater.inflate(R.layout.activity_rich_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRichEditorViewBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.rich_editor_view;
      RichEditorView richEditorView = ViewBindings.findChildViewById(rootView, id);
      if (richEditorView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding any other view as rootView
      // throws ClassCastException here.
      return new ActivityRichEditorViewBinding((LinearLayout) rootView, restoreButton,
          richEditorView, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
