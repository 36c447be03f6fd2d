/*
 * Holds typed references into the large preview item layout, whose root is a LinearLayout. Either
 * inflate entry point builds the tree and passes its root to bind. bind resolves an image, a sized
 * container and a flipper by id. Only a fully resolved set yields an instance, so every field is
 * non-null once the binding exists.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemSelectWidgetDialogPreviewLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final ShapeRelativeLayout widgetSizeLayout;

  /**
   * Resolved from id viewFlipper, and image from ivImage; search the layout by id, not by field
   * name.
   */
  @NonNull
  public final ViewFlipper flipper;

  public ItemSelectWidgetDialogPreviewLargeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView image, @NonNull ShapeRelativeLayout widgetSizeLayout,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.image = image;
    this.widgetSizeLayout = widgetSizeLayout;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added to it through
   * addView only when attachToParent is true, and in that case the parent must not be null.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_preview_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivImage, then srlrWidgetSize, then viewFlipper, and the block is left at the first
   * miss. For example, if both ivImage and viewFlipper are absent, only ivImage is named in the
   * exception. A root that is not a LinearLayout fails with a ClassCastException.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewLargeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivImage;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.srlrWidgetSize;
      ShapeRelativeLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogPreviewLargeBinding((LinearLayout) rootView, image,
          widgetSizeLayout, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
