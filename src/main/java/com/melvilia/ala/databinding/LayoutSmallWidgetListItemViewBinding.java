/*
 * Binds one small widget list row: a container frame, an operation frame with its text, a share
 * frame, a name label and the widget container. inflate loads the row layout and passes its root
 * to bind, which resolves the six children in a fixed order. It returns a binding only when every
 * lookup succeeds. The first lookup that comes back null decides the reported id, and later ids
 * are not checked.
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

/**
 * Each field is set once in the constructor and points into the same view tree as rootView.
 */
public final class LayoutSmallWidgetListItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShapeFrameLayout opLayout;

  @NonNull
  public final ShapeFrameLayout shareLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView opText;

  @NonNull
  public final FrameLayout widgetContainer;

  public LayoutSmallWidgetListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ShapeFrameLayout opLayout,
      @NonNull ShapeFrameLayout shareLayout, @NonNull TextView nameText, @NonNull TextView opText,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.container = container;
    this.opLayout = opLayout;
    this.shareLayout = shareLayout;
    this.nameText = nameText;
    this.opText = opText;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallWidgetListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params during inflation; attaching happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_small_widget_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallWidgetListItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // The lookups run in field order: flContainer, sflOp, sflWidgetShare, tvName, tvOp,
    // widgetContainer. If sflOp were missing, id would stay R.id.sflOp and the remaining four
    // would be skipped.
    missingId: {
      id = R.id.flContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sflOp;
      ShapeFrameLayout opLayout = ViewBindings.findChildViewById(rootView, id);
      if (opLayout == null) {
        break missingId;
      }

      id = R.id.sflWidgetShare;
      ShapeFrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvOp;
      TextView opText = ViewBindings.findChildViewById(rootView, id);
      if (opText == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutSmallWidgetListItemViewBinding((ConstraintLayout) rootView, container,
          opLayout, shareLayout, nameText, opText, widgetContainer);
    }
    // getResourceName turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
