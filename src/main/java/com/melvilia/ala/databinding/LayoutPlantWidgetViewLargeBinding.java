/*
 * Holds typed views for the large plant widget view layout: a RelativeLayout root with a content
 * layout, a FrameLayout for prop images, three ImageViews and a ViewFlipper. Callers either
 * inflate through one of the inflate overloads or bind an already inflated root, and both paths
 * end in bind. bind resolves six children by id in a fixed order and stops at the first absent
 * one. Unlike the appwidget bindings, contentLayout here is a looked-up child, not the root.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPlantWidgetViewLargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout flPropImages;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivPlantBackground;

  @NonNull
  public final ImageView ivPlantImage;

  @NonNull
  public final ViewFlipper vfPlantImages;

  public LayoutPlantWidgetViewLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout flPropImages,
      @NonNull ImageView ivBackground, @NonNull ImageView ivPlantBackground,
      @NonNull ImageView ivPlantImage, @NonNull ViewFlipper vfPlantImages) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flPropImages = flPropImages;
    this.ivBackground = ivBackground;
    this.ivPlantBackground = ivPlantBackground;
    this.ivPlantImage = ivPlantImage;
    this.vfPlantImages = vfPlantImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlantWidgetViewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent-derived layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlantWidgetViewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the return value the layout root. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_plant_widget_view_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlantWidgetViewLargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The lookups run in a fixed order: contentLayout, flPropImages, ivBackground,
    // ivPlantBackground, ivPlantImage, vfPlantImages. Because id tracks the current one, a layout
    // lacking both flPropImages and vfPlantImages reports only flPropImages.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flPropImages;
      FrameLayout flPropImages = ViewBindings.findChildViewById(rootView, id);
      if (flPropImages == null) {
        break missingId;
      }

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

      id = R.id.vfPlantImages;
      ViewFlipper vfPlantImages = ViewBindings.findChildViewById(rootView, id);
      if (vfPlantImages == null) {
        break missingId;
      }

      // The root is cast only after every child is found, and a root that is not a RelativeLayout
      // throws ClassCastException.
      return new LayoutPlantWidgetViewLargeBinding((RelativeLayout) rootView, contentLayout,
          flPropImages, ivBackground, ivPlantBackground, ivPlantImage, vfPlantImages);
    }
    // Maps the stored numeric id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
