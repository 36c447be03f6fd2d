/*
 * Binds the layout_miss_widget_view2 hierarchy to typed fields, so callers reach its twenty-four
 * child views without looking each one up again. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every child id in a fixed order and then either builds the
 * binding or throws with the name of the first id it could not find. The binding only holds the
 * references taken at bind time and keeps no other state.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

/**
 * Holds the views of layout_miss_widget_view2.
 */
public final class LayoutMissWidgetView2Binding implements ViewBinding {
  /**
   * The layout's top view itself. bind casts the view it receives to RelativeLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Every child field below is final and set once by the constructor. bind passes only views it
   * actually found, so after bind none of them is null.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivOwnerAvatar;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivShareAvatar;

  @NonNull
  public final RelativeLayout rlHeart;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final FrameLayout ffTv;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final LinearLayout llTvProgress;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvOwnerDesc;

  @NonNull
  public final TextView tvOwnerCount;

  @NonNull
  public final TextView tvOwnerTimes;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final TextView tvShareTimes;

  @NonNull
  public final TextView tvMyNickName;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvParentCount;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final ImageView ivParentAvatar;

  /**
   * Stores the views exactly as given. It does no lookups and does not check that the views share
   * one tree; bind is the path that finds them first.
   */
  public LayoutMissWidgetView2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivOwnerAvatar, @NonNull ImageView ivHeart,
      @NonNull ImageView ivShareAvatar, @NonNull RelativeLayout rlHeart,
      @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight, @NonNull FrameLayout ffTv,
      @NonNull ImageView ivDecoration, @NonNull LinearLayout llTvProgress,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvOwnerDesc, @NonNull TextView tvOwnerCount,
      @NonNull TextView tvOwnerTimes, @NonNull TextView totalProgress,
      @NonNull TextView tvShareDesc, @NonNull TextView tvShareCount, @NonNull TextView tvShareTimes,
      @NonNull TextView tvMyNickName, @NonNull TextView tvInvite, @NonNull TextView tvFriend,
      @NonNull TextView tvParentCount, @NonNull ImageView ivMyAvatar,
      @NonNull ImageView ivParentAvatar) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivOwnerAvatar = ivOwnerAvatar;
    this.ivHeart = ivHeart;
    this.ivShareAvatar = ivShareAvatar;
    this.rlHeart = rlHeart;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.ffTv = ffTv;
    this.ivDecoration = ivDecoration;
    this.llTvProgress = llTvProgress;
    this.tvLastUpdate = tvLastUpdate;
    this.tvOwnerDesc = tvOwnerDesc;
    this.tvOwnerCount = tvOwnerCount;
    this.tvOwnerTimes = tvOwnerTimes;
    this.totalProgress = totalProgress;
    this.tvShareDesc = tvShareDesc;
    this.tvShareCount = tvShareCount;
    this.tvShareTimes = tvShareTimes;
    this.tvMyNickName = tvMyNickName;
    this.tvInvite = tvInvite;
    this.tvFriend = tvFriend;
    this.tvParentCount = tvParentCount;
    this.ivMyAvatar = ivMyAvatar;
    this.ivParentAvatar = ivParentAvatar;
  }

  /**
   * Returns the same RelativeLayout that was passed to the constructor. The return type is
   * narrower than ViewBinding requires, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With no parent, LayoutInflater has nothing to
   * resolve the layout_* attributes on the layout's root against, so they are dropped.
   */
  @NonNull
  public static LayoutMissWidgetView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMissWidgetView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // always left to the addView step below, so one path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.layout_miss_widget_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every id among rootView's descendants with ViewBindings.findChildViewById and casts
   * each result to its field's type. The ids come from R, so they match as long as bind is given a
   * view inflated from this layout.
   */
  @NonNull
  public static LayoutMissWidgetView2Binding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw, with id still holding
    // the id that failed. Only a full set of finds reaches the return inside the block.
    missingId: {
      id = R.id.ivBackground;
      // Example: if ivBackground is found but ivOwnerAvatar is not, id is R.id.ivOwnerAvatar when
      // the break runs, and none of the later lookups happen.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivOwnerAvatar;
      ImageView ivOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivShareAvatar;
      ImageView ivShareAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAvatar == null) {
        break missingId;
      }

      id = R.id.rlHeart;
      RelativeLayout rlHeart = ViewBindings.findChildViewById(rootView, id);
      if (rlHeart == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rlRight;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.ffTv;
      FrameLayout ffTv = ViewBindings.findChildViewById(rootView, id);
      if (ffTv == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.llTvProgress;
      LinearLayout llTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (llTvProgress == null) {
        break missingId;
      }

      id = R.id.tvLastUpdate;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tvOwnerDesc;
      TextView tvOwnerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerDesc == null) {
        break missingId;
      }

      id = R.id.tvOwnerCount;
      TextView tvOwnerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerCount == null) {
        break missingId;
      }

      id = R.id.tvOwnerTimes;
      TextView tvOwnerTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerTimes == null) {
        break missingId;
      }

      id = R.id.totalProgress;
      TextView totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.tvShareDesc;
      TextView tvShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDesc == null) {
        break missingId;
      }

      id = R.id.tvShareCount;
      TextView tvShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.tvShareTimes;
      TextView tvShareTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTimes == null) {
        break missingId;
      }

      id = R.id.tvMyNickName;
      TextView tvMyNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNickName == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvFriend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvParentCount;
      TextView tvParentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCount == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.ivParentAvatar;
      ImageView ivParentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivParentAvatar == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a RelativeLayout, even if all
      // twenty-four children were found.
      return new LayoutMissWidgetView2Binding((RelativeLayout) rootView, ivBackground,
          ivOwnerAvatar, ivHeart, ivShareAvatar, rlHeart, rlLeft, rlRight, ffTv, ivDecoration,
          llTvProgress, tvLastUpdate, tvOwnerDesc, tvOwnerCount, tvOwnerTimes, totalProgress,
          tvShareDesc, tvShareCount, tvShareTimes, tvMyNickName, tvInvite, tvFriend, tvParentCount,
          ivMyAvatar, ivParentAvatar);
    }
    // getResourceName turns the int id into its full package:type/entry name, one ending in
    // id/tvInvite for example, so the exception message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
