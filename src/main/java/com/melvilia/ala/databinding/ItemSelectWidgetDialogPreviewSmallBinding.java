/*
 * Gives typed access to the views of the small preview item layout. Callers use inflate to build a
 * new tree, optionally adding it to a parent, or bind to wrap a root they already have. Both paths
 * end in bind, which resolves five required children and the ConstraintLayout root into final
 * fields. A layout edit that drops or renames one of those ids makes bind throw rather than return
 * a partial binding.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemSelectWidgetDialogPreviewSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageLaunchers;

  @NonNull
  public final RoundImageView image;

  /**
   * Looked up as srlrWidgetSize and typed ShapeRelativeLayout, whereas the small install-preview
   * binding holds a ShapeFrameLayout under sflWidgetSize.
   */
  @NonNull
  public final ShapeRelativeLayout widgetSizeLayout;

  @NonNull
  public final TextView alaWidgetText;

  @NonNull
  public final ViewFlipper flipper;

  public ItemSelectWidgetDialogPreviewSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLaunchers, @NonNull RoundImageView image,
      @NonNull ShapeRelativeLayout widgetSizeLayout, @NonNull TextView alaWidgetText,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.imageLaunchers = imageLaunchers;
    this.image = image;
    this.widgetSizeLayout = widgetSizeLayout;
    this.alaWidgetText = alaWidgetText;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no parent-derived layout params
   * and stays detached.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which is the view that bind needs.
    View root = inflater.inflate(R.layout.item_select_widget_dialog_preview_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all five lookups succeed, in the order imgLaunchers, ivImage,
   * srlrWidgetSize, tvAlaWidget, viewFlipper. If a root from another layout has no imgLaunchers
   * descendant, it throws before ivImage is tried.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewSmallBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.imgLaunchers;
      AppCompatImageView imageLaunchers = ViewBindings.findChildViewById(rootView, id);
      if (imageLaunchers == null) {
        break missingId;
      }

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

      id = R.id.tvAlaWidget;
      TextView alaWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (alaWidgetText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogPreviewSmallBinding((ConstraintLayout) rootView,
          imageLaunchers, image, widgetSizeLayout, alaWidgetText, flipper);
    }
    // Resolves the id to a name such as <package>:id/tvAlaWidget for the message; the failure
    // surfaces as a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
