/*
 * Binds the medium widget item layout, whose root is a LinearLayout, to typed fields for its
 * image, its size container and its flipper. Both inflate overloads end in bind, which resolves
 * every required id under the root. It either returns a fully populated binding or throws naming
 * the first id it could not find, so each field of a returned instance is non-null.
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

public final class ItemSelectWidgetDialogWidgetMediumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final RelativeLayout widgetSizeLayout;

  @NonNull
  public final ViewFlipper flipper;

  public ItemSelectWidgetDialogWidgetMediumBinding(@NonNull LinearLayout rootView,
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
  public static ItemSelectWidgetDialogWidgetMediumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectWidgetDialogWidgetMediumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below, so bind gets the same root either way; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectWidgetDialogWidgetMediumBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported below.
    int id;
    // id is set before each lookup, so a break leaves it on the failing id: if ivImage resolves
    // but relativeWidgetSize does not, the error names relativeWidgetSize and viewFlipper is never
    // searched.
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

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemSelectWidgetDialogWidgetMediumBinding((LinearLayout) rootView, image,
          widgetSizeLayout, flipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
