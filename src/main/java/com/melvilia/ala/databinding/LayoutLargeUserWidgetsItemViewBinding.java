/*
 * Holds the title text and the widget container of R.layout.layout_large_user_widgets_item_view
 * under a ConstraintLayout root. Either inflate overload inflates the layout and passes its root
 * to bind. bind finds both children by id and either returns a populated binding or throws with
 * the first missing id's name.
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

import com.melvilia.ala.R;

public final class LayoutLargeUserWidgetsItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout widgetContainer;

  /**
   * Sets the final fields from its arguments without verifying them. Use bind when presence must
   * be checked.
   */
  public LayoutLargeUserWidgetsItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLargeUserWidgetsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent at inflation, so its XML layout_* values are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeUserWidgetsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added separately so that root is this layout's root rather than the parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_large_user_widgets_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeUserWidgetsItemViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // tvTitle is looked up before widgetContainer. If both are missing, only tvTitle is reported.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Other root types throw ClassCastException.
      return new LayoutLargeUserWidgetsItemViewBinding((ConstraintLayout) rootView, tvTitle,
          widgetContainer);
    }
    // The missing id becomes a package:id/entry name, such as one ending in :id/widgetContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
