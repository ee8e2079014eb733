/*
 * Binds the rich_editor_view layout straight into a container the caller supplies, so that
 * container itself becomes the root. inflate adds the layout's views into the parent and then
 * binds the parent. bind then looks up the text field and the RichEditorToolbar beneath it.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.richeditor.views.RichEditorToolbar;

public final class RichEditorViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind, rather than a view created from
   * the layout. So getRoot returns the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText richEditorText;

  @NonNull
  public final RichEditorToolbar richEditorToolbar;

  private RichEditorViewBinding(@NonNull View rootView, @NonNull EditText richEditorText,
      @NonNull RichEditorToolbar richEditorToolbar) {
    this.rootView = rootView;
    this.richEditorText = richEditorText;
    this.richEditorToolbar = richEditorToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit despite the annotation, so a null parent fails with a
    // NullPointerException whose message is parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why the binding is
    // then made over parent.
    inflater.inflate(R.layout.rich_editor_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichEditorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rich_editor_text;
      EditText richEditorText = ViewBindings.findChildViewById(rootView, id);
      if (richEditorText == null) {
        break missingId;
      }

      id = R.id.rich_editor_toolbar;
      RichEditorToolbar richEditorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (richEditorToolbar == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new RichEditorViewBinding(rootView, richEditorText, richEditorToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
