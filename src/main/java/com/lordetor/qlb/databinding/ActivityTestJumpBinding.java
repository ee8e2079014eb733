/*
 * Binds the activity_test_jump layout, a LinearLayout root holding a Button and a RecyclerView,
 * into one object with a typed field per view. By default inflate creates the view tree without
 * attaching it, then passes the root to bind. bind resolves btnRemoveTop and then recyclerView,
 * stopping at the first id it cannot find.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ActivityTestJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRemoveTop;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTestJumpBinding(@NonNull LinearLayout rootView, @NonNull Button btnRemoveTop,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRemoveTop = btnRemoveTop;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestJumpBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRemoveTop;
      // findChildViewById is generic, so the result is cast to Button on assignment. A view of
      // another type under this id throws ClassCastException rather than returning null.
      Button btnRemoveTop = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityTestJumpBinding((LinearLayout) rootView, btnRemoveTop, recyclerView);
    }
    // id still holds the id whose lookup failed, so the message names that resource. For example,
    // it holds R.id.recyclerView when only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
