/*
 * Wraps the large widget-install item layout: a LinearLayout root with one required
 * ShapeFrameLayout child. inflate builds the tree and calls bind, which resolves that child by id
 * sflWidgetSize. bind returns the binding, or throws naming the id if the child is absent.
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

public final class ItemSelectWidgetDialogWidgetInstallLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout widgetSizeLayout;

  public ItemSelectWidgetDialogWidgetInstallLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFrameLayout widgetSizeLayout) {
    this.rootView = rootView;
    this.widgetSizeLayout = widgetSizeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws from addView. Because the inflater
   * itself never attaches, the root is added at most once.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_install_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only lookup is sflWidgetSize. The root is cast to LinearLayout without a type check, so
   * binding a root of another type throws ClassCastException.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallLargeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.sflWidgetSize;
      ShapeFrameLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogWidgetInstallLargeBinding((LinearLayout) rootView,
          widgetSizeLayout);
    }
    // Produces a readable name of the form <package>:id/sflWidgetSize for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
