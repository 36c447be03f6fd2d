/*
 * Gives typed access to the small widget item layout: a LinearLayout root holding an image, a size
 * container and a flipper, found under the same three ids as the medium variant. Instances come
 * from bind, called directly or through either inflate overload. bind throws instead of returning
 * when any of the three views is absent, so a returned binding never holds a null field.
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

public final class ItemSelectWidgetDialogWidgetSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final RelativeLayout widgetSizeLayout;

  @NonNull
  public final ViewFlipper flipper;

  public ItemSelectWidgetDialogWidgetSmallBinding(@NonNull LinearLayout rootView,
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
  public static ItemSelectWidgetDialogWidgetSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectWidgetDialogWidgetSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below rather than to the inflater; with
    // attachToParent false the root is returned detached, and with it true a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_select_widget_dialog_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectWidgetDialogWidgetSmallBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported below.
    int id;
    // A break out of this block is the only way to reach the throw below; id then holds the id
    // whose lookup returned null, for example viewFlipper when only the first two views were
    // found.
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

      return new ItemSelectWidgetDialogWidgetSmallBinding((LinearLayout) rootView, image,
          widgetSizeLayout, flipper);
    }
    // The numeric id is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
