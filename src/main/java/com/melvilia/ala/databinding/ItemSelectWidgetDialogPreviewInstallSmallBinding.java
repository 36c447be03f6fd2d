/*
 * Binds the small preview-install item layout to typed view references. Both inflate overloads
 * build the view tree from the layout and pass its root to bind. bind looks up three required
 * children by id and stores them, with the ConstraintLayout root, in public final fields. Callers
 * either inflate a fresh tree or bind a root they already have, then reach the views through the
 * fields instead of repeated findViewById calls.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class ItemSelectWidgetDialogPreviewInstallSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id imgLaunchers, and alaWidgetText under tvAlaWidget, so the field names do not
   * match the layout ids one to one.
   */
  @NonNull
  public final AppCompatImageView imageLaunchers;

  @NonNull
  public final ShapeFrameLayout widgetSizeLayout;

  @NonNull
  public final TextView alaWidgetText;

  public ItemSelectWidgetDialogPreviewInstallSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLaunchers, @NonNull ShapeFrameLayout widgetSizeLayout,
      @NonNull TextView alaWidgetText) {
    this.rootView = rootView;
    this.imageLaunchers = imageLaunchers;
    this.widgetSizeLayout = widgetSizeLayout;
    this.alaWidgetText = alaWidgetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that suit it; the
   * inflater never attaches, and addView does it afterwards. attachToParent true needs a non-null
   * parent, or addView throws.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_widget_dialog_preview_install_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's descendants in a fixed order and returns a binding only when all three are
   * found. The root must be a ConstraintLayout or the cast fails after the lookups.
   */
  @NonNull
  public static ItemSelectWidgetDialogPreviewInstallSmallBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.imgLaunchers;
      AppCompatImageView imageLaunchers = ViewBindings.findChildViewById(rootView, id);
      if (imageLaunchers == null) {
        break missingId;
      }

      id = R.id.sflWidgetSize;
      ShapeFrameLayout widgetSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSizeLayout == null) {
        break missingId;
      }

      id = R.id.tvAlaWidget;
      TextView alaWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (alaWidgetText == null) {
        break missingId;
      }

      return new ItemSelectWidgetDialogPreviewInstallSmallBinding((ConstraintLayout) rootView,
          imageLaunchers, widgetSizeLayout, alaWidgetText);
    }
    // Turns the numeric id into its resource name, so a missing imgLaunchers is reported as
    // "Missing required view with ID: <package>:id/imgLaunchers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
