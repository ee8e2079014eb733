/*
 * Binds the viewstub_message_recycler_view layout, whose root is itself the RecyclerView, so both
 * fields hold the same view and bind does no child lookup.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordetor.qlb.R;

public final class ViewstubMessageRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView messageRecyclerView;

  private ViewstubMessageRecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView messageRecyclerView) {
    this.rootView = rootView;
    this.messageRecyclerView = messageRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubMessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubMessageRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the RecyclerView root, not the parent.
    View root = inflater.inflate(R.layout.viewstub_message_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubMessageRecyclerViewBinding bind(@NonNull View rootView) {
    // The parameter is annotated NonNull, but a null still reaches this explicit check and throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView messageRecyclerView = (RecyclerView) rootView;

    return new ViewstubMessageRecyclerViewBinding((RecyclerView) rootView, messageRecyclerView);
  }
}
