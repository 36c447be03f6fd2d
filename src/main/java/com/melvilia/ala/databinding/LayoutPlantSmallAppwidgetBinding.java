/*
 * Holds typed references to the views of the small plant appwidget layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind resolves four image and flipper children by
 * id and reuses the root as rlContentRoot. If any required child is absent, no binding is built,
 * and a NullPointerException naming the first missing id is thrown instead. The fields are final
 * and fixed at construction.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPlantSmallAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPlantBackground;

  @NonNull
  public final ImageView ivPlantImage;

  @NonNull
  public final ImageView ivPropImages;

  /**
   * Refers to the same view as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout rlContentRoot;

  @NonNull
  public final ViewFlipper vfPlantImages;

  public LayoutPlantSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivPlantBackground,
      @NonNull ImageView ivPlantImage, @NonNull ImageView ivPropImages,
      @NonNull RelativeLayout rlContentRoot, @NonNull ViewFlipper vfPlantImages) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivPlantBackground = ivPlantBackground;
    this.ivPlantImage = ivPlantImage;
    this.ivPropImages = ivPropImages;
    this.rlContentRoot = rlContentRoot;
    this.vfPlantImages = vfPlantImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlantSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlantSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, not parent. The root
    // is then added by hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_plant_small_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlantSmallAppwidgetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Lookups run in field order, and id is reassigned before each one. When vfPlantImages is the
    // only missing child, the four earlier lookups succeed and the message names vfPlantImages.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivPlantBackground;
      ImageView ivPlantBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPlantBackground == null) {
        break missingId;
      }

      id = R.id.ivPlantImage;
      ImageView ivPlantImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlantImage == null) {
        break missingId;
      }

      id = R.id.ivPropImages;
      ImageView ivPropImages = ViewBindings.findChildViewById(rootView, id);
      if (ivPropImages == null) {
        break missingId;
      }

      // The root doubles as the content root. A root of any other type fails here with
      // ClassCastException before vfPlantImages is looked up.
      RelativeLayout rlContentRoot = (RelativeLayout) rootView;

      id = R.id.vfPlantImages;
      ViewFlipper vfPlantImages = ViewBindings.findChildViewById(rootView, id);
      if (vfPlantImages == null) {
        break missingId;
      }

      return new LayoutPlantSmallAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          ivPlantBackground, ivPlantImage, ivPropImages, rlContentRoot, vfPlantImages);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
