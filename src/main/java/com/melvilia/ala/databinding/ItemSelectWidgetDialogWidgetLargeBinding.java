/*
 * Binds the large widget item layout: a LinearLayout root holding a RoundImageView, a plain
 * RelativeLayout and a ViewFlipper. inflate creates the tree and passes the root to bind. bind
 * resolves the three children in order and returns the holder, or throws naming the first missing
 * id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemSelectWidgetDialogWidgetLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  /**
   * Unlike the preview bindings, this size container is a plain RelativeLayout found under
   * relativeWidgetSize, not srlrWidgetSize.
   */
  @NonNull
  public final RelativeLayout widgetSizeLayout;

  @NonNull
  public final ViewFlipper flipper;

  public ItemSelectWidgetDialogWidgetLargeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView image, @NonNull RelativeLayout widgetSizeLayout,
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
  public static ItemSelectWidgetDialogWidgetLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and the root is added by hand when attachToParent is
   * true; a null parent is accepted only when attachToParent is false.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is ivImage, relativeWidgetSize, viewFlipper; the first absent one stops the lookups and
   * becomes the reported id. The root must be a LinearLayout for the final cast.
   */
  @NonNull
  public static ItemSelectWidgetDialogWidgetLargeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivImage;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.relativeWidgetSize;
      RelativeLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogWidgetLargeBinding((LinearLayout) rootView, image,
          widgetSizeLayout, flipper);
    }
    // For a missing relativeWidgetSize, the message ends in the resource name, of the form
    // <package>:id/relativeWidgetSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
