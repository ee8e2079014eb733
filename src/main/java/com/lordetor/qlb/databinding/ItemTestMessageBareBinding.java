/*
 * Binds the item_test_message_bare layout, whose root is itself the TextView exposed as
 * messageLabel. bind does no child lookup, so it has no missing-view case.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordetor.qlb.R;

public final class ItemTestMessageBareBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView messageLabel;

  private ItemTestMessageBareBinding(@NonNull TextView rootView, @NonNull TextView messageLabel) {
    this.rootView = rootView;
    this.messageLabel = messageLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestMessageBareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestMessageBareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_test_message_bare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestMessageBareBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null yields null, and the constructor would then store it
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView messageLabel = (TextView) rootView;

    return new ItemTestMessageBareBinding((TextView) rootView, messageLabel);
  }
}
