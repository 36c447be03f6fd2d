/*
 * Binds the unit item layout: a ConstraintLayout root holding a RoundFrameLayout image frame, a
 * ShapeView background and a unit TextView. The one-argument inflate passes no parent to the
 * three-argument form. That form inflates the layout detached, attaches it to parent only when
 * asked, and hands the root to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutWidgetUnitItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout rflImage;

  @NonNull
  public final ShapeView svBackground;

  @NonNull
  public final TextView tvUnit;

  public LayoutWidgetUnitItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout rflImage, @NonNull ShapeView svBackground,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.rflImage = rflImage;
    this.svBackground = svBackground;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetUnitItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetUnitItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false defers attachment to the explicit addView
    // below, so the root is added at most once.
    View root = inflater.inflate(R.layout.layout_widget_unit_item_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetUnitItemViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rflImage;
      RoundFrameLayout rflImage = ViewBindings.findChildViewById(rootView, id);
      if (rflImage == null) {
        break missingId;
      }

      id = R.id.svBackground;
      ShapeView svBackground = ViewBindings.findChildViewById(rootView, id);
      if (svBackground == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new LayoutWidgetUnitItemViewBinding((ConstraintLayout) rootView, rflImage,
          svBackground, tvUnit);
    }
    // For example, if rflImage and svBackground are found but tvUnit is not, id is tvUnit, and its
    // package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
