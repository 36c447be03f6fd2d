/*
 * Exposes the views of layout_medium_widget_list_item_view as final fields: two FrameLayouts, two
 * ShapeFrameLayouts and two TextViews under a ConstraintLayout root. inflate creates the tree and
 * delegates to bind. bind resolves the six ids in a fixed order, and either returns a fully
 * populated binding or throws for the first id that is missing. The constructor does no checking
 * of its own.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutMediumWidgetListItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ShapeFrameLayout sflOp;

  @NonNull
  public final ShapeFrameLayout sflWidgetShare;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOp;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Accepts the views as given; only bind verifies that each one was found in the tree.
   */
  public LayoutMediumWidgetListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ShapeFrameLayout sflOp,
      @NonNull ShapeFrameLayout sflWidgetShare, @NonNull TextView tvName, @NonNull TextView tvOp,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.sflOp = sflOp;
    this.sflWidgetShare = sflWidgetShare;
    this.tvName = tvName;
    this.tvOp = tvOp;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediumWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediumWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_medium_widget_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so a failed lookup still leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMediumWidgetListItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in this order: flContainer, sflOp, sflWidgetShare, tvName, tvOp,
    // widgetContainer. If only tvName is missing, the first three succeed, id is set to
    // R.id.tvName, and the break skips tvOp and widgetContainer entirely.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.sflOp;
      ShapeFrameLayout sflOp = ViewBindings.findChildViewById(rootView, id);
      if (sflOp == null) {
        break missingId;
      }

      id = R.id.sflWidgetShare;
      ShapeFrameLayout sflWidgetShare = ViewBindings.findChildViewById(rootView, id);
      if (sflWidgetShare == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOp;
      TextView tvOp = ViewBindings.findChildViewById(rootView, id);
      if (tvOp == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutMediumWidgetListItemViewBinding((ConstraintLayout) rootView, flContainer,
          sflOp, sflWidgetShare, tvName, tvOp, widgetContainer);
    }
    // The numeric id left by the break becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
