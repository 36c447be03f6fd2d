/*
 * Binds the dialog_profile layout, whose root is a ShapeConstraintLayout, to ten typed child
 * references: an avatar frame and image, a nickname row with edit icon and text, a close frame, an
 * ID text, logout and sign-out text views, and a Space. The inflate overloads inflate the layout
 * and pass its root to bind, which also works on an already inflated view. bind checks the ten IDs
 * in declaration order and constructs the binding only when every one resolves, so callers can use
 * an instance it returns without null checks.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class DialogProfileBinding implements ViewBinding {
  /**
   * getRoot returns this narrower type, so callers get the shape layout's own methods without
   * casting.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ShapeFrameLayout flClose;

  /**
   * A Space draws nothing, yet it is still required: if the layout lacks this ID, bind throws like
   * for any other child.
   */
  @NonNull
  public final Space guestHolder;

  /**
   * The view with this ID must be a RoundImageView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivEditNickName;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final ShapeTextView tvLogout;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSignout;

  /**
   * Stores the references as given, with no checks; code that calls this directly instead of bind
   * must itself pass views from the same layout.
   */
  public DialogProfileBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ConstraintLayout clNickName, @NonNull FrameLayout flAvatar,
      @NonNull ShapeFrameLayout flClose, @NonNull Space guestHolder,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivEditNickName, @NonNull TextView tvID,
      @NonNull ShapeTextView tvLogout, @NonNull TextView tvNickname, @NonNull TextView tvSignout) {
    this.rootView = rootView;
    this.clNickName = clNickName;
    this.flAvatar = flAvatar;
    this.flClose = flClose;
    this.guestHolder = guestHolder;
    this.ivAvatar = ivAvatar;
    this.ivEditNickName = ivEditNickName;
    this.tvID = tvID;
    this.tvLogout = tvLogout;
    this.tvNickname = tvNickname;
    this.tvSignout = tvSignout;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return the parent instead of
    // the layout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the ten lookups; if flClose is missing, the block exits after
    // clNickName and flAvatar succeed, with id equal to R.id.flClose, and later lookups never run.
    missingId: {
      id = R.id.clNickName;
      ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
      if (clNickName == null) {
        break missingId;
      }

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.flClose;
      ShapeFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.guestHolder;
      Space guestHolder = ViewBindings.findChildViewById(rootView, id);
      if (guestHolder == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEditNickName;
      ImageView ivEditNickName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditNickName == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      // The logout view must be a ShapeTextView, unlike the plain TextView views bound beside it.
      ShapeTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSignout;
      TextView tvSignout = ViewBindings.findChildViewById(rootView, id);
      if (tvSignout == null) {
        break missingId;
      }

      // Casting to ShapeConstraintLayout fails with ClassCastException if the layout root is any
      // other type.
      return new DialogProfileBinding((ShapeConstraintLayout) rootView, clNickName, flAvatar,
          flClose, guestHolder, ivAvatar, ivEditNickName, tvID, tvLogout, tvNickname, tvSignout);
    }
    // Turns the numeric ID left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
