/*
 * Holds typed references to one product item layout: inflate creates the views from the resource,
 * and bind finds six required children by id beneath the RelativeLayout root before building the
 * holder. The fields are assigned once in the constructor and never reassigned.
 */
package com.melvilia.ala.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.billing.R;

public final class LayoutProductItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * backgroundView and shadowView share the ShapeView type, so only their ids tell them apart
   * during lookup.
   */
  @NonNull
  public final ShapeView backgroundView;

  @NonNull
  public final FrameLayout skuFlagLayout;

  @NonNull
  public final TextView extraNumberText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ShapeView shadowView;

  /**
   * Parameter order is not field order: shadowView comes third here, matching the lookup sequence
   * in bind. Passing the two ShapeViews in swapped positions would compile without complaint.
   */
  public LayoutProductItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeView backgroundView, @NonNull FrameLayout skuFlagLayout,
      @NonNull ShapeView shadowView, @NonNull TextView extraNumberText,
      @NonNull TextView numberText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.skuFlagLayout = skuFlagLayout;
    this.extraNumberText = extraNumberText;
    this.numberText = numberText;
    this.priceText = priceText;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching there would make it return the parent instead
    // of the item view. A parent here supplies layout params only, and attachment happens below.
    View root = inflater.inflate(R.layout.layout_product_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A miss at any lookup exits to the throw with id left at that lookup. Checks stop at the
    // first miss, so if shadow and tvPrice are both absent, only shadow is reported.
    missingId: {
      id = R.id.background;
      ShapeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.flSkuFlag;
      FrameLayout skuFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (skuFlagLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      ShapeView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvExtraNumber;
      TextView extraNumberText = ViewBindings.findChildViewById(rootView, id);
      if (extraNumberText == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutProductItemViewBinding((RelativeLayout) rootView, backgroundView,
          skuFlagLayout, shadowView, extraNumberText, numberText, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
