/*
 * Turns the bottom_sheet_lanvivik_huati_actions layout into an object exposing appointmentButton
 * and notInterestedButton beside the LinearLayout root. Both inflate overloads go through bind.
 * bind resolves appointmentButton before notInterestedButton and throws on the first absent id, so
 * a built binding always holds both views.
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

/**
 * Binding for bottom_sheet_lanvivik_huati_actions. Both action views are typed TextView, so any
 * TextView subclass under these ids binds.
 */
public final class BottomSheetLanvivikHuatiActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointmentButton;

  @NonNull
  public final TextView notInterestedButton;

  private BottomSheetLanvivikHuatiActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentButton, @NonNull TextView notInterestedButton) {
    this.rootView = rootView;
    this.appointmentButton = appointmentButton;
    this.notInterestedButton = notInterestedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLanvivikHuatiActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLanvivikHuatiActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back unattached, and attaching is done separately below, so the
    // returned view is never the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_lanvivik_huati_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLanvivikHuatiActionsBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appointmentButton;
      TextView appointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentButton == null) {
        break missingId;
      }

      id = R.id.notInterestedButton;
      // This lookup is reached only after appointmentButton was found, so a failure here always
      // reports notInterestedButton.
      TextView notInterestedButton = ViewBindings.findChildViewById(rootView, id);
      if (notInterestedButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type makes this cast throw
      // ClassCastException.
      return new BottomSheetLanvivikHuatiActionsBinding((LinearLayout) rootView, appointmentButton,
          notInterestedButton);
    }
    // getResourceName turns the int id into its package:type/name form for the message, for
    // example com.lordetor.qlb:id/appointmentButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
