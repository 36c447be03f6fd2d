/*
 * Binds the widget style item layout into typed fields: a RelativeLayout root, a ShapeView
 * background and a RoundFrameLayout container. The one-argument inflate passes no parent to the
 * three-argument form. That form inflates the layout detached, attaches it to a parent only on
 * request, and then hands the new root to bind. bind checks both children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutWidgetStyleItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeView svBackground;

  @NonNull
  public final RoundFrameLayout widgetContainer;

  public LayoutWidgetStyleItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeView svBackground, @NonNull RoundFrameLayout widgetContainer) {
    this.rootView = rootView;
    this.svBackground = svBackground;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetStyleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetStyleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent can still supply layout
    // params, so any attachment happens once, just below, and only when asked.
    View root = inflater.inflate(R.layout.layout_widget_style_item_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetStyleItemViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.svBackground;
      ShapeView svBackground = ViewBindings.findChildViewById(rootView, id);
      if (svBackground == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      RoundFrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new LayoutWidgetStyleItemViewBinding((RelativeLayout) rootView, svBackground,
          widgetContainer);
    }
    // id still holds the lookup that failed; for example, if svBackground was found, it holds
    // widgetContainer, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
