/*
 * Binds the view_comment_input layout, a LinearLayout with a text field, a reply-to label and a
 * send button. Both inflate overloads produce the view tree and pass it to bind. bind resolves the
 * three views in order and throws with the resource name of the first one missing, so every
 * constructed binding holds three non-null views.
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

public final class ViewCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView replyToLabel;

  @NonNull
  public final Button sendButton;

  private ViewCommentInputBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEditText,
      @NonNull TextView replyToLabel, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.replyToLabel = replyToLabel;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without container layout params, and the caller is
    // responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and attachment is done below only when asked.
    // Asking with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentInputBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup so the message after the block names the failing ID.
    // For example, it names replyToLabel when the field is found but the label is not.
    missingId: {
      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.replyToLabel;
      TextView replyToLabel = ViewBindings.findChildViewById(rootView, id);
      if (replyToLabel == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new ViewCommentInputBinding((LinearLayout) rootView, inputEditText, replyToLabel,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
