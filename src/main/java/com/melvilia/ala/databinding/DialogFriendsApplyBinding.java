/*
 * Holds the views of the friend-request dialog layout: a title container, an avatar, agree and
 * refuse buttons, a nickname and a description. Inflating goes through the three-argument inflate,
 * which always produces the tree unattached, optionally adds it to the parent, and then runs bind.
 * Bind looks up six children in a fixed order and builds the object only when every one is found;
 * otherwise it reports the first missing id. After construction the fields are final, so the
 * binding keeps pointing at the same views for its lifetime.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class DialogFriendsApplyBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ShapeTextView tvAgree;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ShapeTextView tvRefuse;

  /**
   * Assigns each argument to its final field without checking. Non-null is only promised by the
   * annotations; bind is what enforces it.
   */
  public DialogFriendsApplyBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull RoundImageView ivAvatar,
      @NonNull ShapeTextView tvAgree, @NonNull TextView tvDesc, @NonNull TextView tvNickname,
      @NonNull ShapeTextView tvRefuse) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivAvatar = ivAvatar;
    this.tvAgree = tvAgree;
    this.tvDesc = tvDesc;
    this.tvNickname = tvNickname;
    this.tvRefuse = tvRefuse;
  }

  /**
   * Returns the same object as the rootView field, typed as the layout's root class rather than
   * View.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendsApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so attachToParent is false and the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendsApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_friends_apply, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendsApplyBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The local's type fixes what the generic lookup returns. If the view with this id is not a
      // RoundImageView, the assignment throws ClassCastException rather than breaking out.
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      ShapeTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRefuse;
      ShapeTextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      return new DialogFriendsApplyBinding((ShapeConstraintLayout) rootView, flTitle, ivAvatar,
          tvAgree, tvDesc, tvNickname, tvRefuse);
    }
    // getResourceName gives the full package:type/entry name, so the message pinpoints the layout
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
