/*
 * Exposes the background image, the root container and the holder view of
 * R.layout.layout_large_appwidget as typed final fields. Inflation by either overload ends in
 * bind, which resolves the children by id. One field reuses the root itself instead of a looked-up
 * child. bind throws, naming the first missing id, when a lookup fails.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutLargeAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout widgetHolder;

  /**
   * rootView and containerLayout may be the same object. bind passes the root for both.
   */
  public LayoutLargeAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout containerLayout,
      @NonNull LinearLayout widgetHolder) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.containerLayout = containerLayout;
    this.widgetHolder = widgetHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are built from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual attachment keeps root as the layout's own root for bind. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_large_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeAppwidgetBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // ivBackground and widgetHolder are checked in that order, and the first one absent ends the
    // block.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // containerLayout is the root view itself, so it is taken by cast and needs no lookup or
      // null check. It therefore cannot trigger the missing-view error.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.widgetHolder;
      LinearLayout widgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (widgetHolder == null) {
        break missingId;
      }

      return new LayoutLargeAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          containerLayout, widgetHolder);
    }
    // Reached only after a failed lookup, so id holds ivBackground or widgetHolder, never the
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
