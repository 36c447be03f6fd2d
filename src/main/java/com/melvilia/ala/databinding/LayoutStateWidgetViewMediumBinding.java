/*
 * Binds the views of the layout_state_widget_view_medium layout, which holds two sets of avatar,
 * nickname, state text and flipper views (a friend set and a "my" set), plus an update time text
 * and two emoji images. The inflate overloads inflate the layout and hand its root to bind. bind
 * resolves thirteen children in a fixed order and either returns a complete binding or throws,
 * naming the first id it could not find. Unlike the small appwidget binding, it keeps no separate
 * container field; the root is reachable only through rootView and getRoot.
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
import com.belrovio.res.widget.RoundImageView;

public final class LayoutStateWidgetViewMediumBinding implements ViewBinding {
  /**
   * Holds the cast root of the layout; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView emojiNoFriendImage;

  @NonNull
  public final ImageView emojiNoStatusImage;

  /**
   * Typed as RoundImageView, not ImageView, so the view in the layout with this id must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final RoundImageView friendAvatarImage;

  @NonNull
  public final RoundImageView myAvatarImage;

  @NonNull
  public final LinearLayout friendInfoLayout;

  @NonNull
  public final LinearLayout myInfoLayout;

  @NonNull
  public final TextView friendNickNameText;

  @NonNull
  public final TextView friendStateValueText;

  @NonNull
  public final TextView myNickNameText;

  @NonNull
  public final TextView myStateValueText;

  @NonNull
  public final TextView updateTimeText;

  @NonNull
  public final ViewFlipper friendStateFlipper;

  @NonNull
  public final ViewFlipper myStateFlipper;

  /**
   * Stores the views without checks; the parameter order matches the order in which bind passes
   * them, and bind is the path that ensures all of them are non-null.
   */
  public LayoutStateWidgetViewMediumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView emojiNoFriendImage,
      @NonNull ImageView emojiNoStatusImage, @NonNull RoundImageView friendAvatarImage,
      @NonNull RoundImageView myAvatarImage, @NonNull LinearLayout friendInfoLayout,
      @NonNull LinearLayout myInfoLayout, @NonNull TextView friendNickNameText,
      @NonNull TextView friendStateValueText, @NonNull TextView myNickNameText,
      @NonNull TextView myStateValueText, @NonNull TextView updateTimeText,
      @NonNull ViewFlipper friendStateFlipper, @NonNull ViewFlipper myStateFlipper) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.emojiNoFriendImage = emojiNoFriendImage;
    this.emojiNoStatusImage = emojiNoStatusImage;
    this.friendAvatarImage = friendAvatarImage;
    this.myAvatarImage = myAvatarImage;
    this.friendInfoLayout = friendInfoLayout;
    this.myInfoLayout = myInfoLayout;
    this.friendNickNameText = friendNickNameText;
    this.friendStateValueText = friendStateValueText;
    this.myNickNameText = myNickNameText;
    this.myStateValueText = myStateValueText;
    this.updateTimeText = updateTimeText;
    this.friendStateFlipper = friendStateFlipper;
    this.myStateFlipper = myStateFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the inflated root; it is never null for a
    // binding built by bind.
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that addView below does the attaching. Passing parent
    // still lets the inflater give the root layout params suited to it. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_state_widget_view_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetViewMediumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out of the block with id still naming that
    // view. Later lookups are skipped, so only the first missing id is reported.
    missingId: {
      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivEmojiNoFriend;
      ImageView emojiNoFriendImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiNoFriendImage == null) {
        break missingId;
      }

      id = R.id.ivEmojiNoStatus;
      ImageView emojiNoStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiNoStatusImage == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar;
      // The lookup's type follows from the variable it is assigned to, so a view with this id of
      // another class fails with ClassCastException here rather than producing a null.
      RoundImageView friendAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatarImage == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      RoundImageView myAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarImage == null) {
        break missingId;
      }

      id = R.id.linearFriendInfo;
      LinearLayout friendInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendInfoLayout == null) {
        break missingId;
      }

      id = R.id.linearMyInfo;
      LinearLayout myInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (myInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvFriendNickName;
      TextView friendNickNameText = ViewBindings.findChildViewById(rootView, id);
      if (friendNickNameText == null) {
        break missingId;
      }

      id = R.id.tvFriendStateValue;
      TextView friendStateValueText = ViewBindings.findChildViewById(rootView, id);
      if (friendStateValueText == null) {
        break missingId;
      }

      id = R.id.tvMyNickName;
      TextView myNickNameText = ViewBindings.findChildViewById(rootView, id);
      if (myNickNameText == null) {
        break missingId;
      }

      id = R.id.tvMyStateValue;
      TextView myStateValueText = ViewBindings.findChildViewById(rootView, id);
      if (myStateValueText == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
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

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new LayoutStateWidgetViewMediumBinding((RelativeLayout) rootView, backgroundImage,
          emojiNoFriendImage, emojiNoStatusImage, friendAvatarImage, myAvatarImage,
          friendInfoLayout, myInfoLayout, friendNickNameText, friendStateValueText, myNickNameText,
          myStateValueText, updateTimeText, friendStateFlipper, myStateFlipper);
    }
    // Example: if the first eleven views are found but tvUpdateTime is missing, id is
    // R.id.tvUpdateTime, and the exception message ends with its resource name in
    // package:id/tvUpdateTime form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
