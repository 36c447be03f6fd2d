/*
 * Gives typed access to the confirm invite adopt dialog layout: a RelativeLayout root with a
 * ShapeRelativeLayout content area, a close image, a RoundImageView avatar, two ShapeFrameLayouts
 * sflConfirm and sflRefuse, and title and nickname TextViews. Both inflate overloads end in bind,
 * which finds the seven children below the root by id and builds the binding only if all are
 * present. A failed lookup stops the search and throws a NullPointerException with that view's
 * resource name.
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

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutConfirmInviteAdoptDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final ShapeFrameLayout sflConfirm;

  @NonNull
  public final ShapeFrameLayout sflRefuse;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvNickName;

  public LayoutConfirmInviteAdoptDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull RoundImageView rivAvatar, @NonNull ShapeFrameLayout sflConfirm,
      @NonNull ShapeFrameLayout sflRefuse, @NonNull TextView tvInviteTitle,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.rivAvatar = rivAvatar;
    this.sflConfirm = sflConfirm;
    this.sflRefuse = sflRefuse;
    this.tvInviteTitle = tvInviteTitle;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmInviteAdoptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the dialog root is returned free-standing with no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmInviteAdoptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the parent, if any, only informs the root's layout params,
    // and the adding happens in the next step.
    View root = inflater.inflate(R.layout.layout_confirm_invite_adopt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmInviteAdoptDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    // Every lookup that returns null breaks out with id unchanged; for example if only tvNickName
    // is missing, the first six lookups succeed and id is R.id.tvNickName when control reaches the
    // throw.
    missingId: {
      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      id = R.id.sflConfirm;
      ShapeFrameLayout sflConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sflConfirm == null) {
        break missingId;
      }

      id = R.id.sflRefuse;
      ShapeFrameLayout sflRefuse = ViewBindings.findChildViewById(rootView, id);
      if (sflRefuse == null) {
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

      // Reached only with all seven views found; the root is cast to RelativeLayout here, so a
      // differently typed root throws ClassCastException instead.
      return new LayoutConfirmInviteAdoptDialogBinding((RelativeLayout) rootView, contentLayout,
          ivClose, rivAvatar, sflConfirm, sflRefuse, tvInviteTitle, tvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
