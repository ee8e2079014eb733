/*
 * Binds the view_guanlinighttalk layout, rooted at a CardView, to typed fields for a confirm
 * button, an editable text field and a title label. Both inflate methods end in bind, which can
 * also take a view inflated elsewhere. bind throws NullPointerException naming the first required
 * child it cannot find, so a returned binding has no null fields.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ViewGuanlinighttalkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Same object as rootView: bind fills it with the root cast to CardView, not with a child found
   * by ID.
   */
  @NonNull
  public final CardView containerView;

  @NonNull
  public final EditText textView;

  @NonNull
  public final TextView titleLabel;

  private ViewGuanlinighttalkBinding(@NonNull CardView rootView, @NonNull Button confirmButton,
      @NonNull CardView containerView, @NonNull EditText textView,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.containerView = containerView;
    this.textView = textView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuanlinighttalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuanlinighttalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind needs rather than
    // the parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_guanlinighttalk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuanlinighttalkBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID to build the error message.
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // No lookup here, so a root that is not a CardView fails with ClassCastException, not the
      // missing-view error.
      CardView containerView = (CardView) rootView;

      id = R.id.textView;
      EditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ViewGuanlinighttalkBinding((CardView) rootView, confirmButton, containerView,
          textView, titleLabel);
    }
    // id still holds the failed lookup: if only titleLabel is absent, the first two finds pass and
    // the message names titleLabel's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
