/*
 * Binds the text color item layout: a RelativeLayout root with a FrameLayout named centerDot and
 * four ShapeView children. inflate can attach the root to a parent, or leave it detached for the
 * caller to place. bind then looks up the five children in a fixed order. The first one it cannot
 * find stops binding with a NullPointerException naming that id, so the later children are never
 * searched.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutWidgetTextColorItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout centerDot;

  @NonNull
  public final ShapeView centerStrokeView;

  @NonNull
  public final ShapeView colorStrokeView;

  @NonNull
  public final ShapeView colorView;

  @NonNull
  public final ShapeView svBackground;

  public LayoutWidgetTextColorItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout centerDot, @NonNull ShapeView centerStrokeView,
      @NonNull ShapeView colorStrokeView, @NonNull ShapeView colorView,
      @NonNull ShapeView svBackground) {
    this.rootView = rootView;
    this.centerDot = centerDot;
    this.centerStrokeView = centerStrokeView;
    this.colorStrokeView = colorStrokeView;
    this.colorView = colorView;
    this.svBackground = svBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetTextColorItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand passes a null parent and no attachment, which suits callers that add the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetTextColorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; attaching is left to the explicit addView below, so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.layout_widget_text_color_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetTextColorItemViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    // The lookup order is centerDot, centerStrokeView, colorStrokeView, colorView, svBackground;
    // reordering these steps changes which id is reported when several are missing.
    missingId: {
      id = R.id.centerDot;
      FrameLayout centerDot = ViewBindings.findChildViewById(rootView, id);
      if (centerDot == null) {
        break missingId;
      }

      id = R.id.centerStrokeView;
      ShapeView centerStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (centerStrokeView == null) {
        break missingId;
      }

      id = R.id.colorStrokeView;
      ShapeView colorStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (colorStrokeView == null) {
        break missingId;
      }

      id = R.id.colorView;
      ShapeView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.svBackground;
      ShapeView svBackground = ViewBindings.findChildViewById(rootView, id);
      if (svBackground == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; a layout with any other root type
      // fails here with a ClassCastException.
      return new LayoutWidgetTextColorItemViewBinding((RelativeLayout) rootView, centerDot,
          centerStrokeView, colorStrokeView, colorView, svBackground);
    }
    // For example, if the first three lookups succeed but colorView and svBackground are both
    // missing, id is colorView, and only its package:type/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
