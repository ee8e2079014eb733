/*
 * Binds the dialog_bcp_edit layout: a text field plus a media container holding a thumbnail image
 * and two image buttons. inflate creates the views and calls bind, which requires all five
 * children and throws if one is absent. After that, callers use the public final fields instead of
 * searching the tree.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class DialogBcpEditBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout, which narrows the View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton editDeleteImageButton;

  @NonNull
  public final ImageButton editImageActionButton;

  /**
   * Typed as FrameLayout, so callers can add or remove its children or change its visibility as a
   * group.
   */
  @NonNull
  public final FrameLayout editMediaContainer;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final ImageView editThumbnailImageView;

  private DialogBcpEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton editDeleteImageButton, @NonNull ImageButton editImageActionButton,
      @NonNull FrameLayout editMediaContainer, @NonNull EditText editTextView,
      @NonNull ImageView editThumbnailImageView) {
    this.rootView = rootView;
    this.editDeleteImageButton = editDeleteImageButton;
    this.editImageActionButton = editImageActionButton;
    this.editMediaContainer = editMediaContainer;
    this.editTextView = editTextView;
    this.editThumbnailImageView = editThumbnailImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBcpEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBcpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout parameters for the root; adding it to
    // the parent happens below.
    View root = inflater.inflate(R.layout.dialog_bcp_edit, parent, false);
    // parent is dereferenced without a check, so passing null together with true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBcpEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block lets any failed lookup skip straight to the error that follows, with id
    // already set to the view being searched.
    missingId: {
      id = R.id.editDeleteImageButton;
      ImageButton editDeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.editImageActionButton;
      ImageButton editImageActionButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageActionButton == null) {
        break missingId;
      }

      id = R.id.editMediaContainer;
      FrameLayout editMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (editMediaContainer == null) {
        break missingId;
      }

      id = R.id.editTextView;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.editThumbnailImageView;
      ImageView editThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (editThumbnailImageView == null) {
        break missingId;
      }

      // Runs only when all five views are present; a root that is not a LinearLayout makes the
      // cast throw.
      return new DialogBcpEditBinding((LinearLayout) rootView, editDeleteImageButton,
          editImageActionButton, editMediaContainer, editTextView, editThumbnailImageView);
    }
    // Names only the first missing view, for example com.lordetor.qlb:id/editMediaContainer if
    // that lookup fails before the later ones are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
