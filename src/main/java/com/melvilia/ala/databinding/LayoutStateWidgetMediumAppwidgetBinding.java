/*
 * Binds the medium state app widget layout, a RelativeLayout with fields named for a "my" side and
 * a "friend" side. Each side has an avatar, an info row, a nickname, a state value and a
 * ViewFlipper. The layout also has a background, two emoji images and an update time label over
 * its own background image. inflate loads the layout and passes the root to bind, which resolves
 * fifteen children in a fixed order before building the binding. The root is stored twice, as
 * rootView and rootView_, both holding the same object.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStateWidgetMediumAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * emojiNoFriend and emojiNoStatus are views separate from both avatars; the binding holds all of
   * them, and callers decide what each one shows.
   */
  @NonNull
  public final ImageView emojiNoFriend;

  @NonNull
  public final ImageView emojiNoStatus;

  @NonNull
  public final ImageView friendAvatar;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final ImageView updateTimeBackground;

  @NonNull
  public final LinearLayout friendInfo;

  @NonNull
  public final LinearLayout myInfo;

  @NonNull
  public final TextView friendNickName;

  @NonNull
  public final TextView friendStateValue;

  @NonNull
  public final TextView myNickName;

  @NonNull
  public final TextView myStateValue;

  @NonNull
  public final TextView updateTime;

  /**
   * Both flippers are bound as plain ViewFlipper references; which child each displays and whether
   * it flips is set by callers, not here.
   */
  @NonNull
  public final ViewFlipper friendStateFlipper;

  @NonNull
  public final ViewFlipper myStateFlipper;

  /**
   * Points at the same RelativeLayout as rootView, because bind sets both from the one root view;
   * either field may be used.
   */
  @NonNull
  public final RelativeLayout rootView_;

  /**
   * Takes seventeen views in field order. The arguments are positional, so swapping two of the
   * same type, such as two TextViews, compiles but binds the wrong view.
   */
  public LayoutStateWidgetMediumAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView emojiNoFriend,
      @NonNull ImageView emojiNoStatus, @NonNull ImageView friendAvatar,
      @NonNull ImageView myAvatar, @NonNull ImageView updateTimeBackground,
      @NonNull LinearLayout friendInfo, @NonNull LinearLayout myInfo,
      @NonNull TextView friendNickName, @NonNull TextView friendStateValue,
      @NonNull TextView myNickName, @NonNull TextView myStateValue, @NonNull TextView updateTime,
      @NonNull ViewFlipper friendStateFlipper, @NonNull ViewFlipper myStateFlipper,
      @NonNull RelativeLayout rootView_) {
    this.rootView = rootView;
    this.background = background;
    this.emojiNoFriend = emojiNoFriend;
    this.emojiNoStatus = emojiNoStatus;
    this.friendAvatar = friendAvatar;
    this.myAvatar = myAvatar;
    this.updateTimeBackground = updateTimeBackground;
    this.friendInfo = friendInfo;
    this.myInfo = myInfo;
    this.friendNickName = friendNickName;
    this.friendStateValue = friendStateValue;
    this.myNickName = myNickName;
    this.myStateValue = myStateValue;
    this.updateTime = updateTime;
    this.friendStateFlipper = friendStateFlipper;
    this.myStateFlipper = myStateFlipper;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; the root is attached by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_state_widget_medium_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetMediumAppwidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // Lookups run in field order from ivBackground to viewFlipperMyState, and the first absent id
    // wins. If ivFriendAvatar and ivMyAvatar were both missing, id would stay R.id.ivFriendAvatar
    // and the message would name only that one.
    missingId: {
      id = R.id.ivBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivEmojiNoFriend;
      ImageView emojiNoFriend = ViewBindings.findChildViewById(rootView, id);
      if (emojiNoFriend == null) {
        break missingId;
      }

      id = R.id.ivEmojiNoStatus;
      ImageView emojiNoStatus = ViewBindings.findChildViewById(rootView, id);
      if (emojiNoStatus == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar;
      ImageView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.ivUpdateTimeBg;
      ImageView updateTimeBackground = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeBackground == null) {
        break missingId;
      }

      id = R.id.linearFriendInfo;
      LinearLayout friendInfo = ViewBindings.findChildViewById(rootView, id);
      if (friendInfo == null) {
        break missingId;
      }

      id = R.id.linearMyInfo;
      LinearLayout myInfo = ViewBindings.findChildViewById(rootView, id);
      if (myInfo == null) {
        break missingId;
      }

      id = R.id.tvFriendNickName;
      TextView friendNickName = ViewBindings.findChildViewById(rootView, id);
      if (friendNickName == null) {
        break missingId;
      }

      id = R.id.tvFriendStateValue;
      TextView friendStateValue = ViewBindings.findChildViewById(rootView, id);
      if (friendStateValue == null) {
        break missingId;
      }

      id = R.id.tvMyNickName;
      TextView myNickName = ViewBindings.findChildViewById(rootView, id);
      if (myNickName == null) {
        break missingId;
      }

      id = R.id.tvMyStateValue;
      TextView myStateValue = ViewBindings.findChildViewById(rootView, id);
      if (myStateValue == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.viewFlipperFriendState;
      ViewFlipper friendStateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (friendStateFlipper == null) {
        break missingId;
      }

      id = R.id.viewFlipperMyState;
      ViewFlipper myStateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (myStateFlipper == null) {
        break missingId;
      }

      // Assigned from the same root as the first constructor argument, so rootView_ == rootView.
      // Both casts throw ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new LayoutStateWidgetMediumAppwidgetBinding((RelativeLayout) rootView, background,
          emojiNoFriend, emojiNoStatus, friendAvatar, myAvatar, updateTimeBackground, friendInfo,
          myInfo, friendNickName, friendStateValue, myNickName, myStateValue, updateTime,
          friendStateFlipper, myStateFlipper, rootView_);
    }
    // Reached only through a break: id holds the failing lookup, and getResourceName turns it into
    // a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
