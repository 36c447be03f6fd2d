/*
 * Wraps the root of layout_widget_preview_tab_item_view with no child references, so the binding
 * only carries that root for getRoot.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvilia.ala.R;

public final class LayoutWidgetPreviewTabItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutWidgetPreviewTabItemViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetPreviewTabItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetPreviewTabItemViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches to parent directly; the root is added afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_widget_preview_tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetPreviewTabItemViewBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the only failure, reported as
    // NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutWidgetPreviewTabItemViewBinding(rootView);
  }
}
