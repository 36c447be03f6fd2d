/*
 * Wraps the medium widget install item layout, a FrameLayout root whose only bound child is a
 * FrameLayout container. Both inflate overloads hand the inflated root to bind. bind returns a
 * binding only when the container is found, and otherwise throws a NullPointerException with the
 * resource name of the missing ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutWidgetInstallMediumItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  public LayoutWidgetInstallMediumItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetInstallMediumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetInstallMediumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_widget_install_medium_item, parent, false);
    // When this flag is true, parent must be non-null; the root is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetInstallMediumItemBinding bind(@NonNull View rootView) {
    // This is the only lookup, so its failure goes straight to the error path below.
    int id = R.id.widgetContainer;
    FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
    if (widgetContainer != null) {
      // This cast requires the root of the medium layout to be a FrameLayout.
      return new LayoutWidgetInstallMediumItemBinding((FrameLayout) rootView, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
