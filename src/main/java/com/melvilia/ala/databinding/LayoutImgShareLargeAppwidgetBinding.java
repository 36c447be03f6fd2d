/*
 * Binds the layout_img_share_large_appwidget layout. inflate expands it, and bind collects seven
 * children by id and then records the RelativeLayout root a second time as containerLayout. The
 * lookups run in a fixed order, and the first missing id ends the bind with a NullPointerException
 * carrying that id's resource name. In a binding built by bind, rootView and containerLayout hold
 * the same object.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutImgShareLargeAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout linearTip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUserName;

  /**
   * Same object as rootView when built by bind. It is not looked up by id, so it never appears in
   * the missing-view checks.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  public LayoutImgShareLargeAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTip, @NonNull ImageView imgUserAvatar, @NonNull ImageView ivBackground,
      @NonNull ImageView ivImg, @NonNull LinearLayout linearTip, @NonNull TextView tvTips,
      @NonNull TextView tvUserName, @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.imgTip = imgTip;
    this.imgUserAvatar = imgUserAvatar;
    this.ivBackground = ivBackground;
    this.ivImg = ivImg;
    this.linearTip = linearTip;
    this.tvTips = tvTips;
    this.tvUserName = tvUserName;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgShareLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgShareLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides LayoutParams. The addView below attaches
    // the view when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_img_share_large_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgShareLargeAppwidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imgTip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.imgUserAvatar;
      ImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.linearTip;
      LinearLayout linearTip = ViewBindings.findChildViewById(rootView, id);
      if (linearTip == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since findChildViewById looks only below the
      // given view. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new LayoutImgShareLargeAppwidgetBinding((RelativeLayout) rootView, imgTip,
          imgUserAvatar, ivBackground, ivImg, linearTip, tvTips, tvUserName, containerLayout);
    }
    // Example: if the first six views are found but tvUserName is not, id holds R.id.tvUserName,
    // and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
