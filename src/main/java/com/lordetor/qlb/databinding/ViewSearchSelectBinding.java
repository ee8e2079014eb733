/*
 * Binds the view_search_select layout, rooted at a LinearLayout, to a results list and a search
 * text field. Both inflate methods end in bind, which looks up the two children by ID. It throws
 * NullPointerException naming the first one missing, so a returned binding never holds a null
 * field.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

public final class ViewSearchSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView resultsListView;

  @NonNull
  public final EditText searchEditText;

  private ViewSearchSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView resultsListView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.resultsListView = resultsListView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; any
    // attaching is done below.
    View root = inflater.inflate(R.layout.view_search_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchSelectBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID to build the error message.
    int id;
    missingId: {
      // Layout IDs use underscores while the fields use camel case; the lookup goes by ID only.
      id = R.id.results_list_view;
      ListView resultsListView = ViewBindings.findChildViewById(rootView, id);
      if (resultsListView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root cast runs only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ViewSearchSelectBinding((LinearLayout) rootView, resultsListView, searchEditText);
    }
    // If search_edit_text is missing but the list is present, id was reassigned before the break,
    // so the message names search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
