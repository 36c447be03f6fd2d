/*
 * Wraps a layout with a RelativeLayout root, a RoundImageView and a ViewFlipper, so callers reach
 * these views through final fields instead of repeated lookups. Both inflate overloads end in
 * bind. bind looks up each child by id and builds the binding, or it throws with the name of the
 * first id it could not find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutPetMediumWidgetItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivImage;

  @NonNull
  public final ViewFlipper viewFlipper;

  public LayoutPetMediumWidgetItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivImage, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetMediumWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetMediumWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params
    // without attaching it. Attaching, if asked for, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_pet_medium_widget_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetMediumWidgetItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivImage;
      RoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutPetMediumWidgetItemViewBinding((RelativeLayout) rootView, ivImage,
          viewFlipper);
    }
    // getResourceName returns the full package:type/entry form, so a missing viewFlipper is
    // reported as package:id/viewFlipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
