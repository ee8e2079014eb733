/*
 * Gives typed access to the dialog_bcp_cancel_edit layout: a title, two option buttons, a comment
 * field with its character count label, and cancel and confirm buttons. inflate produces the view
 * tree and delegates to bind, which resolves all seven required views in a fixed order and only
 * then calls the private constructor. A binding therefore never exists with any field missing, and
 * each field keeps pointing at the same view for its lifetime.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class DialogBcpCancelEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView commentCharCountLabel;

  /**
   * Text field whose content is paired with commentCharCountLabel in the same layout. Any link
   * between the two must be set up by the caller, since none is made here.
   */
  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button option1Button;

  @NonNull
  public final Button option2Button;

  @NonNull
  public final TextView titleLabel;

  private DialogBcpCancelEditBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView commentCharCountLabel, @NonNull EditText commentEditText,
      @NonNull Button confirmButton, @NonNull Button option1Button, @NonNull Button option2Button,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.commentCharCountLabel = commentCharCountLabel;
    this.commentEditText = commentEditText;
    this.confirmButton = confirmButton;
    this.option1Button = option1Button;
    this.option2Button = option2Button;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBcpCancelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root's layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBcpCancelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent. That is why
    // bind receives the dialog root below.
    View root = inflater.inflate(R.layout.dialog_bcp_cancel_edit, parent, false);
    // Adding the view to parent here requires parent to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBcpCancelEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, and the first one returning null ends the block, so later views
    // are not searched.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.commentCharCountLabel;
      TextView commentCharCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentCharCountLabel == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.option1Button;
      Button option1Button = ViewBindings.findChildViewById(rootView, id);
      if (option1Button == null) {
        break missingId;
      }

      id = R.id.option2Button;
      Button option2Button = ViewBindings.findChildViewById(rootView, id);
      if (option2Button == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Only reached once every required view has been found. The cast throws if the layout root
      // is not a LinearLayout.
      return new DialogBcpCancelEditBinding((LinearLayout) rootView, cancelButton,
          commentCharCountLabel, commentEditText, confirmButton, option1Button, option2Button,
          titleLabel);
    }
    // getResourceName turns the failing id into its full resource name, for example
    // com.lordetor.qlb:id/option2Button, so the exception names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
