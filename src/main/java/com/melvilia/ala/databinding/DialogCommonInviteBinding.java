/*
 * Binds the dialog_common_invite layout, whose ShapeConstraintLayout root holds a close icon, a
 * cover image, an avatar, a title row, a framed button with its text, a description and a name.
 * inflate creates the views and defers to bind, which resolves all eight children by id in field
 * order. It constructs the binding only once each lookup succeeds. The resulting object just
 * exposes those views; it keeps no other state and has no behavior beyond getRoot.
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

public final class DialogCommonInviteBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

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

  public DialogCommonInviteBinding(@NonNull ShapeConstraintLayout root, @NonNull ImageView ivClose,
      @NonNull RoundImageView ivCover, @NonNull RoundImageView rivAvatar,
      @NonNull RelativeLayout rlTitleLayout, @NonNull ShapeFrameLayout sflButton,
      @NonNull TextView tvButton, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static DialogCommonInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root afterwards keeps the root reference to pass
    // to bind. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonInviteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // A view with this id that is not a RoundImageView fails the assignment with
      // ClassCastException instead of reaching the null check.
      id = R.id.ivCover;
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

      // Reaching this line means all eight lookups returned non-null, so every field of the new
      // binding refers to a view in rootView's tree.
      return new DialogCommonInviteBinding((ShapeConstraintLayout) rootView, ivClose, ivCover,
          rivAvatar, rlTitleLayout, sflButton, tvButton, tvDesc, tvName);
    }
    // Only the last id assigned before the break reaches this line. For example, if tvButton is
    // missing, the lookups for tvDesc and tvName never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
