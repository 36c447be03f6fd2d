/*
 * Maps the layout_invite_co_pet_dialog resource onto typed fields: a ShapeConstraintLayout root
 * and five views found beneath it. inflate turns the resource into a view tree and passes it to
 * bind, which is also the entry point for a root inflated elsewhere. bind looks the children up in
 * a fixed order and throws a NullPointerException naming the first absent id, so any binding it
 * returns has every field set.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutInviteCoPetDialogBinding implements ViewBinding {
  /**
   * Set by casting the root view in bind, so the layout's top element must be a
   * ShapeConstraintLayout.
   */
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final ShapeFrameLayout sflView;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvNickName;

  public LayoutInviteCoPetDialogBinding(@NonNull ShapeConstraintLayout root,
      @NonNull ImageView ivClose, @NonNull RoundImageView rivAvatar,
      @NonNull ShapeFrameLayout sflView, @NonNull TextView tvInviteTitle,
      @NonNull TextView tvNickName) {
    this.root = root;
    this.ivClose = ivClose;
    this.rivAvatar = rivAvatar;
    this.sflView = sflView;
    this.tvInviteTitle = tvInviteTitle;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInviteCoPetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteCoPetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so this returns the layout's own root for bind, while a non-null
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.layout_invite_co_pet_dialog, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteCoPetDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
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

      id = R.id.sflView;
      ShapeFrameLayout sflView = ViewBindings.findChildViewById(rootView, id);
      if (sflView == null) {
        break missingId;
      }

      id = R.id.tvInviteTitle;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // tvInviteTitle and tvNickName share the TextView type, so only their position in this call
      // keeps them apart. bind passes them in lookup order.
      return new LayoutInviteCoPetDialogBinding((ShapeConstraintLayout) rootView, ivClose,
          rivAvatar, sflView, tvInviteTitle, tvNickName);
    }
    // Example: with the three earlier views found and tvInviteTitle missing, id holds
    // R.id.tvInviteTitle here, and tvNickName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
