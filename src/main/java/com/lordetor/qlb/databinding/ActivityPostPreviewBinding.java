/*
 * Binds activity_post_preview, whose root is a ScrollView, to one required TextView found by id.
 * inflate builds the layout and passes its root to bind, which returns a binding when the text
 * view is present and otherwise throws a NullPointerException naming it.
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

public final class ActivityPostPreviewBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scrolling container rather than the text view
   * inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentTextView;

  private ActivityPostPreviewBinding(@NonNull ScrollView rootView,
      @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up as content_text_view; the field name contentTextView differs from the id, so
      // search by the id when tracing the layout.
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new ActivityPostPreviewBinding((ScrollView) rootView, contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
