/*
 * Binds item_select_widget_dialog_preview_install_large: a ConstraintLayout root and one
 * ShapeFrameLayout. inflate() creates and optionally attaches the layout; bind() looks the frame
 * up and throws if it is absent, so a returned binding always holds it.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

/**
 * Holds the views of item_select_widget_dialog_preview_install_large; the widget view goes into
 * widgetSizeLayout.
 */
public final class ItemSelectWidgetDialogPreviewInstallLargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is named widgetSizeLayout but is found under the id sflWidgetSize, so an error
   * message uses that id name.
   */
  @NonNull
  public final ShapeFrameLayout widgetSizeLayout;

  public ItemSelectWidgetDialogPreviewInstallLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout widgetSizeLayout) {
    this.rootView = rootView;
    this.widgetSizeLayout = widgetSizeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_select_widget_dialog_preview_install_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallLargeBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    missingId: {
      id = R.id.sflWidgetSize;
      // If the view under this id is not a ShapeFrameLayout, the assignment throws
      // ClassCastException.
      ShapeFrameLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemSelectWidgetDialogPreviewInstallLargeBinding((ConstraintLayout) rootView,
          widgetSizeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
