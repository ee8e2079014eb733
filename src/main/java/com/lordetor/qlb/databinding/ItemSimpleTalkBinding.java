/*
 * Binds the item_simple_talk layout: a LinearLayout root with a message label and a time label,
 * the root also being exposed a second time as rootLayout. Both inflate overloads end in bind,
 * which looks up the two labels in order and throws, naming the first one missing.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ItemSimpleTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageLabel;

  /**
   * Same object as rootView, set by casting the root rather than by a lookup, so it needs no null
   * check.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView timeLabel;

  private ItemSimpleTalkBinding(@NonNull LinearLayout rootView, @NonNull TextView messageLabel,
      @NonNull LinearLayout rootLayout, @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.messageLabel = messageLabel;
    this.rootLayout = rootLayout;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the binding always wraps the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById looks only below rootView and would never match
      // the root. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      return new ItemSimpleTalkBinding((LinearLayout) rootView, messageLabel, rootLayout,
          timeLabel);
    }
    // messageLabel is checked first, so it is the one named when both labels are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
