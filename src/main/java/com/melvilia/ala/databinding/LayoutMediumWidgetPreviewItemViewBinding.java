/*
 * Binds layout_medium_widget_preview_item_view, whose RelativeLayout root holds one FrameLayout,
 * widgetContainer. inflate builds the tree and calls bind. bind resolves that single view and
 * throws a NullPointerException naming its id if it is absent, so no labeled block is needed.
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

import com.melvilia.ala.R;

public final class LayoutMediumWidgetPreviewItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  public LayoutMediumWidgetPreviewItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediumWidgetPreviewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediumWidgetPreviewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_medium_widget_preview_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediumWidgetPreviewItemViewBinding bind(@NonNull View rootView) {
    // With only one required view, the failure check and its message are written inline here.
    int id = R.id.widgetContainer;
    FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
    if (widgetContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new LayoutMediumWidgetPreviewItemViewBinding((RelativeLayout) rootView, widgetContainer);
  }
}
