/*
 * Binds the views of the layout_img_share_widget_config_view layout resource to typed, final
 * fields so callers can reach them without their own lookups. Both inflate overloads end in bind,
 * and bind can also be called directly on a root that was inflated elsewhere. bind resolves the
 * five children in a fixed order and builds the binding only when all of them are found. Otherwise
 * it throws before any instance exists, so a constructed binding never holds a null field.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;

public final class LayoutImgShareWidgetConfigViewBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot. bind obtains it by casting the root view, so
   * the layout must start with a LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeView divider;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final ShapeFrameLayout sflMore;

  @NonNull
  public final WidgetShareConfigView shareConfigView;

  @NonNull
  public final TextView tvTitle;

  public LayoutImgShareWidgetConfigViewBinding(@NonNull LinearLayout root,
      @NonNull ShapeView divider, @NonNull RecyclerView rvImg,
      @NonNull ShapeFrameLayout sflMore, @NonNull WidgetShareConfigView shareConfigView,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.divider = divider;
    this.rvImg = rvImg;
    this.sflMore = sflMore;
    this.shareConfigView = shareConfigView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutImgShareWidgetConfigViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgShareWidgetConfigViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater build layout parameters from parent
    // while still returning the layout's own root, which bind needs. With attach on, it would
    // return parent instead.
    View root = inflater.inflate(R.layout.layout_img_share_widget_config_view, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgShareWidgetConfigViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.divider;
      ShapeView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvImg;
      RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.sflMore;
      ShapeFrameLayout sflMore = ViewBindings.findChildViewById(rootView, id);
      if (sflMore == null) {
        break missingId;
      }

      id = R.id.shareConfigView;
      WidgetShareConfigView shareConfigView = ViewBindings.findChildViewById(rootView, id);
      if (shareConfigView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new LayoutImgShareWidgetConfigViewBinding((LinearLayout) rootView, divider, rvImg,
          sflMore, shareConfigView, tvTitle);
    }
    // Example: if divider and tvTitle are both absent, the first break leaves id at R.id.divider,
    // so the message names only divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
