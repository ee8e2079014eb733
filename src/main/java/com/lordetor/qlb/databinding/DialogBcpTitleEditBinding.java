/*
 * Binds the dialog_bcp_title_edit layout, which has a title text field and a label for its
 * character count. inflate builds the view tree and hands it to bind, which needs both views
 * before it creates the binding.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class DialogBcpTitleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleCharCountLabel;

  @NonNull
  public final EditText titleEditTextView;

  private DialogBcpTitleEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleCharCountLabel, @NonNull EditText titleEditTextView) {
    this.rootView = rootView;
    // The label and the field are only held side by side; updating the count from the text is left
    // to callers.
    this.titleCharCountLabel = titleCharCountLabel;
    this.titleEditTextView = titleEditTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBcpTitleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBcpTitleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout parameters valid for that
    // parent.
    View root = inflater.inflate(R.layout.dialog_bcp_title_edit, parent, false);
    // parent has to be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBcpTitleEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.titleCharCountLabel;
      TextView titleCharCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleCharCountLabel == null) {
        break missingId;
      }

      id = R.id.titleEditTextView;
      EditText titleEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleEditTextView == null) {
        break missingId;
      }

      // Reached after both lookups succeed. The cast fails if the root of the layout is not a
      // LinearLayout.
      return new DialogBcpTitleEditBinding((LinearLayout) rootView, titleCharCountLabel,
          titleEditTextView);
    }
    // id holds titleCharCountLabel or titleEditTextView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
