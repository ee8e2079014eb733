/*
 * Binds the test_item_message layout, a ConstraintLayout holding a CardView and three text views
 * for user name, message and time. The caller either inflates it through inflate or binds a root
 * that already exists. Both paths run the same four ID checks in bind and return only when all
 * four views are found.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class TestItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView testMessageCard;

  @NonNull
  public final TextView testMessageText;

  @NonNull
  public final TextView testTimeText;

  @NonNull
  public final TextView testUserNameText;

  private TestItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView testMessageCard, @NonNull TextView testMessageText,
      @NonNull TextView testTimeText, @NonNull TextView testUserNameText) {
    this.rootView = rootView;
    this.testMessageCard = testMessageCard;
    this.testMessageText = testMessageText;
    this.testTimeText = testTimeText;
    this.testUserNameText = testUserNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and handled below, so a parent can supply layout
    // params while the caller decides whether to attach. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.test_item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run card, message text, time, then user name. The first missing one breaks out
    // with id still set to its ID, so a layout lacking both testTimeText and testUserNameText
    // reports testTimeText.
    missingId: {
      id = R.id.testMessageCard;
      CardView testMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (testMessageCard == null) {
        break missingId;
      }

      id = R.id.testMessageText;
      TextView testMessageText = ViewBindings.findChildViewById(rootView, id);
      if (testMessageText == null) {
        break missingId;
      }

      id = R.id.testTimeText;
      TextView testTimeText = ViewBindings.findChildViewById(rootView, id);
      if (testTimeText == null) {
        break missingId;
      }

      id = R.id.testUserNameText;
      TextView testUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (testUserNameText == null) {
        break missingId;
      }

      return new TestItemMessageBinding((ConstraintLayout) rootView, testMessageCard,
          testMessageText, testTimeText, testUserNameText);
    }
    // The numeric ID becomes a resource name, so the exception message names the layout ID rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
