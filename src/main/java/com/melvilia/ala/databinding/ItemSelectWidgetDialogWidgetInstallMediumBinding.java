/*
 * Binds the medium widget-install item layout, which has a LinearLayout root and a single required
 * ShapeFrameLayout found under sflWidgetSize. Both inflate overloads funnel into bind. bind yields
 * a binding holding both views, or a NullPointerException naming the missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class ItemSelectWidgetDialogWidgetInstallMediumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout widgetSizeLayout;

  public ItemSelectWidgetDialogWidgetInstallMediumBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFrameLayout widgetSizeLayout) {
    this.rootView = rootView;
    this.widgetSizeLayout = widgetSizeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no parent-derived layout params.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallMediumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes layout params only; attaching is done by hand with addView, and requires a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallMediumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_install_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails if the root has no sflWidgetSize descendant. The cast to LinearLayout assumes the root
   * of item_select_widget_dialog_widget_install_medium or an equally shaped tree.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallMediumBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.sflWidgetSize;
      ShapeFrameLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogWidgetInstallMediumBinding((LinearLayout) rootView,
          widgetSizeLayout);
    }
    // Names the absent view in the message, for example "Missing required view with ID:
    // <package>:id/sflWidgetSize".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
