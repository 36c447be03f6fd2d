/*
 * Binds the large plant widget's empty-state layout: a FrameLayout root holding a background
 * ImageView and a tips TextView. inflate inflates the layout, adds it to a parent when asked, and
 * calls bind. bind finds both children by id and fails with a NullPointerException naming the
 * first missing id. The root itself is cast to FrameLayout only when the holder is built.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPlantWidgetLargeEmptyViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivEmptyBackground;

  @NonNull
  public final TextView tvEmptyTips;

  public LayoutPlantWidgetLargeEmptyViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivEmptyBackground, @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.ivEmptyBackground = ivEmptyBackground;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlantWidgetLargeEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlantWidgetLargeEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the inflated root. The addView below attaches
    // it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_plant_widget_large_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlantWidgetLargeEmptyViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id is reassigned before each lookup so the error reports exactly the view that was not
    // found. For example, tvEmptyTips is named when only the background exists.
    missingId: {
      id = R.id.ivEmptyBackground;
      ImageView ivEmptyBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBackground == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, even when both
      // children were found.
      return new LayoutPlantWidgetLargeEmptyViewBinding((FrameLayout) rootView, ivEmptyBackground,
          tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
