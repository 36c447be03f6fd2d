/*
 * Binds the invite-to-keep-pet dialog layout, giving typed access to its ShapeConstraintLayout
 * root and eight children. The children are a close icon, cover and avatar images, a title
 * container, a button container with its label, and name and description texts. The public path is
 * inflate followed by bind; bind resolves the eight children one by one and returns a binding only
 * when all are present. Because bind stops at the first missing child, a layout lacking several of
 * them reports only the first in lookup order.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class DialogInviteKeepPetBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflButton;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * The argument order matches the field order, and bind passes the views in that same order.
   * Reordering the parameters here requires changing the call in bind as well.
   */
  public DialogInviteKeepPetBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RoundImageView ivCover,
      @NonNull RoundImageView rivAvatar, @NonNull RelativeLayout rlTitleLayout,
      @NonNull ShapeFrameLayout sflButton, @NonNull TextView tvButton, @NonNull TextView tvDesc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rivAvatar = rivAvatar;
    this.rlTitleLayout = rlTitleLayout;
    this.sflButton = sflButton;
    this.tvButton = tvButton;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteKeepPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached to parent only when attachToParent is true; otherwise the caller must add
   * getRoot() to a view tree itself.
   */
  @NonNull
  public static DialogInviteKeepPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attach false keeps the return value the layout root. With true, the inflater would
    // return the parent, which is not the root bind expects.
    View root = inflater.inflate(R.layout.dialog_invite_keep_pet, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteKeepPetBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // ivCover and rivAvatar are both RoundImageView and each is matched only by its own id, so
      // swapped ids in the layout would bind them the other way round without any error.
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      RoundImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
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

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ShapeConstraintLayout, even after all
      // eight lookups have succeeded.
      return new DialogInviteKeepPetBinding((ShapeConstraintLayout) rootView, ivClose, ivCover,
          rivAvatar, rlTitleLayout, sflButton, tvButton, tvDesc, tvName);
    }
    // Reached only through a break; the thrown NullPointerException carries the full resource name
    // of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
