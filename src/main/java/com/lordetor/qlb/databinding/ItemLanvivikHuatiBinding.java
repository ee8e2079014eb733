/*
 * Inflates or wraps the item_lanvivik_huati layout and looks up its child views by id once, so
 * callers reach them through typed final fields instead of repeated searches. Both inflate
 * overloads lead into bind. bind checks each required id in a fixed order and either builds the
 * object through the private constructor or throws. Every field is assigned once and holds a view
 * from the same root hierarchy.
 */
package com.lordetor.qlb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetor.qlb.R;

/**
 * Typed handles to the seven child views of item_lanvivik_huati, held together with its
 * ConstraintLayout root.
 */
public final class ItemLanvivikHuatiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; every public field holds a descendant found
   * under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView peopleLabel;

  /**
   * This ConstraintLayout is a child of rootView, not the root itself, and bind requires the view
   * under this id to be that type.
   */
  @NonNull
  public final ConstraintLayout picContainer;

  @NonNull
  public final ImageView picImageView;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleLabel;

  private ItemLanvivikHuatiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionLabel, @NonNull TextView peopleLabel,
      @NonNull ConstraintLayout picContainer, @NonNull ImageView picImageView,
      @NonNull TextView statusLabel, @NonNull TextView timeLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.peopleLabel = peopleLabel;
    this.picContainer = picContainer;
    this.picImageView = picImageView;
    this.statusLabel = statusLabel;
    this.timeLabel = timeLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root element get no container to apply
   * to; use the three-argument form when the item will sit in a ViewGroup.
   */
  @NonNull
  public static ItemLanvivikHuatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanvivikHuatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching it. The attach happens below only on request, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_lanvivik_huati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanvivikHuatiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing lookup breaks out of this labelled block to the error path below, with id still
    // holding the id that failed. Only the first missing view, in this order, is reported.
    missingId: {
      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.peopleLabel;
      TextView peopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (peopleLabel == null) {
        break missingId;
      }

      id = R.id.picContainer;
      ConstraintLayout picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = R.id.picImageView;
      ImageView picImageView = ViewBindings.findChildViewById(rootView, id);
      if (picImageView == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout shows up as a ClassCastException rather than the missing-view message.
      return new ItemLanvivikHuatiBinding((ConstraintLayout) rootView, descriptionLabel,
          peopleLabel, picContainer, picImageView, statusLabel, timeLabel, titleLabel);
    }
    // getResourceName gives the full resource name. For example, if descriptionLabel is found but
    // peopleLabel is not, the name ends in id/peopleLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
