/*
 * Binds the view_ntpublish layout, rooted at a LinearLayout, to typed fields for cancel and
 * publish buttons, a text input with a character count label, an image action button, and a media
 * area with a thumbnail and a delete button. Both inflate methods end in bind, which can also take
 * a view inflated elsewhere. bind looks up ten children by ID in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws NullPointerException naming the first
 * one missing, so no field of a returned binding is null.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lordetor.qlb.R;

public final class ViewNtpublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView characterCountLabel;

  @NonNull
  public final ImageView deleteImageButton;

  @NonNull
  public final ImageView imageActionButton;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final EditText textInputView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Found by ID like the other children, unlike the root, which is held only in rootView.
   */
  @NonNull
  public final LinearLayout topActionBar;

  private ViewNtpublishBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView characterCountLabel, @NonNull ImageView deleteImageButton,
      @NonNull ImageView imageActionButton, @NonNull FrameLayout mediaContainer,
      @NonNull Button publishButton, @NonNull EditText textInputView,
      @NonNull ShapeableImageView thumbnailImageView, @NonNull TextView titleTextView,
      @NonNull LinearLayout topActionBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.characterCountLabel = characterCountLabel;
    this.deleteImageButton = deleteImageButton;
    this.imageActionButton = imageActionButton;
    this.mediaContainer = mediaContainer;
    this.publishButton = publishButton;
    this.textInputView = textInputView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.topActionBar = topActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNtpublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNtpublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind requires.
    // Attaching to the parent, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.view_ntpublish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNtpublishBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID to build the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which ID is
      // reported when several are missing.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.characterCountLabel;
      TextView characterCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (characterCountLabel == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageView deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.imageActionButton;
      ImageView imageActionButton = ViewBindings.findChildViewById(rootView, id);
      if (imageActionButton == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.publishButton;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.textInputView;
      EditText textInputView = ViewBindings.findChildViewById(rootView, id);
      if (textInputView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      // findChildViewById is generic, so a view with this ID that is not a ShapeableImageView
      // fails here with ClassCastException.
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topActionBar;
      LinearLayout topActionBar = ViewBindings.findChildViewById(rootView, id);
      if (topActionBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all ten children were found.
      return new ViewNtpublishBinding((LinearLayout) rootView, cancelButton, characterCountLabel,
          deleteImageButton, imageActionButton, mediaContainer, publishButton, textInputView,
          thumbnailImageView, titleTextView, topActionBar);
    }
    // id holds the last ID tried. If mediaContainer is absent, the first four lookups pass, the
    // fifth breaks out, and the message gives mediaContainer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
