/*
 * Gives typed access to the small widget-install item layout: its LinearLayout root and one
 * ShapeFrameLayout under id sflWidgetSize. inflate creates the tree and hands the root to bind,
 * which checks that single child. bind then builds the binding or throws with the child's resource
 * name.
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

public final class ItemSelectWidgetDialogWidgetInstallSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout widgetSizeLayout;

  public ItemSelectWidgetDialogWidgetInstallSmallBinding(@NonNull LinearLayout rootView,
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
   * Equivalent to inflate(inflater, null, false); the returned root is not attached anywhere.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the returned root is always the layout root. When attachToParent
   * is true, addView attaches it and parent must be non-null.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_install_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The single lookup decides the outcome: a root lacking sflWidgetSize throws, while any other
   * root type fails at the LinearLayout cast.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetInstallSmallBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.sflWidgetSize;
      ShapeFrameLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogWidgetInstallSmallBinding((LinearLayout) rootView,
          widgetSizeLayout);
    }
    // The id is turned into its resource name so the message reads like
    // "<package>:id/sflWidgetSize" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
