/*
 * Binds the rich_editor_toolbar layout, a LinearLayout root holding a bold button, and exposes
 * that button to callers. Both inflate overloads route through bind, so a binding made either way
 * has passed the same ID check.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class RichEditorToolbarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot hands back the concrete root type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton boldButton;

  private RichEditorToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton boldButton) {
    this.rootView = rootView;
    this.boldButton = boldButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rich_editor_toolbar, parent, false);
    // A true flag needs a non-null parent, because with a null parent addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichEditorToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bold_button;
      ImageButton boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        // Breaking leaves id at bold_button, and the code after the block turns it into the
        // error's resource name.
        break missingId;
      }

      return new RichEditorToolbarBinding((LinearLayout) rootView, boldButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
