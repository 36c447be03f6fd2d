/*
 * Collects six child views of R.layout.layout_large_widget_list_item_view, two frame containers,
 * two shaped buttons and two text views, behind a ConstraintLayout root. Control passes from
 * either inflate overload into bind, which looks each child up by id in a fixed order. The first
 * failed lookup aborts construction with an exception naming that id. Otherwise every field is
 * filled once and never reassigned.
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

public final class LayoutLargeWidgetListItemViewBinding implements ViewBinding {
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
   * Performs plain assignment with no validation. The non-null guarantee holds only for objects
   * made by bind.
   */
  public LayoutLargeWidgetListItemViewBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutLargeWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are discarded, so the caller must provide
    // LayoutParams when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand keeps root equal to the inflated layout root, which bind expects. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_large_widget_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeWidgetListItemViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six lookups are sequential, and any null result skips the rest and lands at the throw.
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

      // widgetContainer is checked last, so it is reported only when the other five views are all
      // present.
      id = R.id.widgetContainer;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast requires the root element to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown.
      return new LayoutLargeWidgetListItemViewBinding((ConstraintLayout) rootView, flContainer,
          sflOp, sflWidgetShare, tvName, tvOp, widgetContainer);
    }
    // The name comes from id as last assigned, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
