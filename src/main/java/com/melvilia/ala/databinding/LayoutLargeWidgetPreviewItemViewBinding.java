/*
 * Binds the single child container of R.layout.layout_large_widget_preview_item_view under a
 * RelativeLayout root. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up the container and throws with its resource name if it is absent.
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

public final class LayoutLargeWidgetPreviewItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Assigns both references without checking them for null.
   */
  public LayoutLargeWidgetPreviewItemViewBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutLargeWidgetPreviewItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's XML layout parameters unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeWidgetPreviewItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually so that bind receives the layout root and not the parent.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_large_widget_preview_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeWidgetPreviewItemViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one lookup, this block either returns the binding or exits to the throw.
    missingId: {
      id = R.id.widgetContainer;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or it throws ClassCastException.
      return new LayoutLargeWidgetPreviewItemViewBinding((RelativeLayout) rootView, widgetContainer);
    }
    // Here id can only be R.id.widgetContainer, so its package:id/widgetContainer name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
