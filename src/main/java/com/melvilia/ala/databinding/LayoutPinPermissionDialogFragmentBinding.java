/*
 * Binds the pin-permission dialog layout to typed fields. Its LinearLayout root holds a
 * ShapeConstraintLayout, an ImageView, a Space, a TextureRenderView inside a RoundFrameLayout, a
 * ShapeFrameLayout, a plain View, and two text views. inflate produces the root from the layout
 * resource, and bind resolves the nine children by ID in a fixed order. The binding is created
 * only once all nine are found; the first absent one stops the search and is reported by resource
 * name in a NullPointerException.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnolia.player.view.TextureRenderView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutPinPermissionDialogFragmentBinding implements ViewBinding {
  /**
   * Root of the dialog layout; bind casts the given view to LinearLayout, so any other root type
   * fails with ClassCastException after the child lookups.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final TextureRenderView renderView;

  @NonNull
  public final RoundFrameLayout renderViewContainer;

  @NonNull
  public final ShapeFrameLayout sflPermissionSetting;

  /**
   * Typed as a plain View, so bind accepts whatever view carries this ID in the layout.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns the given views; bind is what ensures each one is a child found under rootView.
   */
  public LayoutPinPermissionDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull Space navigationBarView, @NonNull TextureRenderView renderView,
      @NonNull RoundFrameLayout renderViewContainer,
      @NonNull ShapeFrameLayout sflPermissionSetting, @NonNull View touchOutside,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.navigationBarView = navigationBarView;
    this.renderView = renderView;
    this.renderViewContainer = renderViewContainer;
    this.sflPermissionSetting = sflPermissionSetting;
    this.touchOutside = touchOutside;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinPermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinPermissionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than parent;
    // attaching, if asked for, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pin_permission_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinPermissionDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order, from contentLayout through tvTitle; for example, if renderView
    // is absent, the block exits with id equal to R.id.renderView and the five later children are
    // never searched.
    missingId: {
      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.renderView;
      TextureRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.renderViewContainer;
      RoundFrameLayout renderViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (renderViewContainer == null) {
        break missingId;
      }

      id = R.id.sflPermissionSetting;
      ShapeFrameLayout sflPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (sflPermissionSetting == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPinPermissionDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          ivClose, navigationBarView, renderView, renderViewContainer, sflPermissionSetting,
          touchOutside, tvDesc, tvTitle);
    }
    // The stored ID is turned into its package:type/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
