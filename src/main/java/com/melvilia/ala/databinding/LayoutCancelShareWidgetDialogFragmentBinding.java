/*
 * Gives typed access to the views of R.layout.layout_cancel_share_widget_dialog_fragment: inflate
 * builds that tree and hands the root to bind, which looks up six children by id and stores them
 * with the root. Either every field is set or bind throws a NullPointerException naming the first
 * absent id, so no instance holds a null view.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutCancelShareWidgetDialogFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ShapeRelativeLayout; getRoot returns it.
   */
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final ShapeFrameLayout sflButton;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  public LayoutCancelShareWidgetDialogFragmentBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull RoundImageView rivAvatar,
      @NonNull ShapeFrameLayout sflButton, @NonNull TextView tvButton, @NonNull TextView tvName,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rivAvatar = rivAvatar;
    this.sflButton = sflButton;
    this.tvButton = tvButton;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCancelShareWidgetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root has no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCancelShareWidgetDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cancel_share_widget_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCancelShareWidgetDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run from ivClose to tvTips, so if rivAvatar and tvName are both missing, the error
    // names rivAvatar.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      RoundImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.sflButton;
      ShapeFrameLayout sflButton = ViewBindings.findChildViewById(rootView, id);
      if (sflButton == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ShapeRelativeLayout.
      return new LayoutCancelShareWidgetDialogFragmentBinding((ShapeRelativeLayout) rootView, ivClose,
          rivAvatar, sflButton, tvButton, tvName, tvTips);
    }
    // The name is in package:type/entry form, so a missing tvTips produces a message ending in
    // id/tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
