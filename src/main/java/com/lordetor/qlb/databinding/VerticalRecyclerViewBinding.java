/*
 * Binds the vertical_recycler_view layout, whose root is itself the RecyclerView, so no child
 * lookup is done. Binding only checks the root for null and casts it.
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

public final class VerticalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView tableView;

  private VerticalRecyclerViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView tableView) {
    this.rootView = rootView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vertical_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalRecyclerViewBinding bind(@NonNull View rootView) {
    // The check is explicit despite @NonNull, because casting null would succeed and leave both
    // fields null; instead a null root fails with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tableView and rootView are the same object, and a root of another type throws
    // ClassCastException here.
    RecyclerView tableView = (RecyclerView) rootView;

    return new VerticalRecyclerViewBinding((RecyclerView) rootView, tableView);
  }
}
