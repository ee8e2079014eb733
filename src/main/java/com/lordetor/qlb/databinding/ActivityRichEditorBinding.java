/*
 * Binds activity_rich_editor, whose root is a LinearLayout, to two Buttons and a RichEditorView,
 * all of them required. inflate builds the tree and ends in bind, which looks the three up by id
 * in the order restore, editor, submit. It throws a NullPointerException naming the first one
 * absent, so any binding that exists has all three.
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

public final class ActivityRichEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restoreButton;

  /**
   * Typed as RichEditorView, so the view at its id must be that class; a view of another type
   * there fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final RichEditorView richEditorView;

  @NonNull
  public final Button submitButton;

  private ActivityRichEditorBinding(@NonNull LinearLayout rootView,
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
  public static ActivityRichEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRichEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rich_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRichEditorBinding bind(@NonNull View rootView) {
    int id;
    // The ids here use underscores, such as restore_button, while the fields use camel case; a
    // break leaves id at the failed lookup.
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

      return new ActivityRichEditorBinding((LinearLayout) rootView, restoreButton, richEditorView,
          submitButton);
    }
    // Names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
