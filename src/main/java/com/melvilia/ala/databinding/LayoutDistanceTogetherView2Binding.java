/*
 * Binds the sixteen required children of layout_distance_together_view2, plus its RelativeLayout
 * root, to typed public fields. The inflate overloads build the tree and call bind, which looks up
 * each child in a fixed order and then calls the constructor. bind reuses several ids that
 * LayoutDistanceTogetherView1Binding also looks up, such as ivAvatar and tvTogether, but each
 * lookup runs only inside the root it is given. A missing child ends binding with an exception
 * naming that id, so partially filled bindings never exist.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutDistanceTogetherView2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView love;

  @NonNull
  public final ImageView togetherBackground;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final RelativeLayout friendAvatarLayout;

  @NonNull
  public final RelativeLayout myAvatarLayout;

  @NonNull
  public final RelativeLayout backgroundAvatarLayout;

  @NonNull
  public final RelativeLayout myBackgroundAvatarLayout;

  @NonNull
  public final TextView friendNickName;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final TextView myNickName;

  @NonNull
  public final TextView togetherText;

  /**
   * Assigns each argument to the field of the same name. Nothing is checked here, so only bind
   * guarantees that all seventeen views are present and come from one tree.
   */
  public LayoutDistanceTogetherView2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frame, @NonNull RoundImageView avatar, @NonNull ImageView background,
      @NonNull ImageView decoration, @NonNull ImageView love,
      @NonNull ImageView togetherBackground, @NonNull ImageView myAvatar,
      @NonNull RelativeLayout avatarLayout, @NonNull RelativeLayout friendAvatarLayout,
      @NonNull RelativeLayout myAvatarLayout, @NonNull RelativeLayout backgroundAvatarLayout,
      @NonNull RelativeLayout myBackgroundAvatarLayout, @NonNull TextView friendNickName,
      @NonNull TextView lastUpdate, @NonNull TextView myNickName, @NonNull TextView togetherText) {
    this.rootView = rootView;
    this.frame = frame;
    this.avatar = avatar;
    this.background = background;
    this.decoration = decoration;
    this.love = love;
    this.togetherBackground = togetherBackground;
    this.myAvatar = myAvatar;
    this.avatarLayout = avatarLayout;
    this.friendAvatarLayout = friendAvatarLayout;
    this.myAvatarLayout = myAvatarLayout;
    this.backgroundAvatarLayout = backgroundAvatarLayout;
    this.myBackgroundAvatarLayout = myBackgroundAvatarLayout;
    this.friendNickName = friendNickName;
    this.lastUpdate = lastUpdate;
    this.myNickName = myNickName;
    this.togetherText = togetherText;
  }

  /**
   * Returns the same RelativeLayout held in rootView, which is the object ViewBinding callers
   * attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceTogetherView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root then gets no parent layout params until
    // someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceTogetherView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the manual addView below does the attaching
    // instead. With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_distance_together_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceTogetherView2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. A break skips the return
    // and lands on the error report with id still set to the failing lookup.
    missingId: {
      // Field names differ from ids here: ffTv is held in frame, rlbgacatar in
      // backgroundAvatarLayout, tvTogether in togetherText. Anyone tracing a view must go by the
      // R.id name.
      id = R.id.ffTv;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The type is inferred from the variable, so a view under ivAvatar that is not a
      // RoundImageView throws ClassCastException on assignment instead of taking the null branch.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.ivLove;
      ImageView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.ivTogetherBackground;
      ImageView togetherBackground = ViewBindings.findChildViewById(rootView, id);
      if (togetherBackground == null) {
        break missingId;
      }

      id = R.id.ivmyAvatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.rlFriendAvatar;
      RelativeLayout friendAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatarLayout == null) {
        break missingId;
      }

      id = R.id.rlMyAvatar;
      RelativeLayout myAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarLayout == null) {
        break missingId;
      }

      id = R.id.rlbgacatar;
      RelativeLayout backgroundAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAvatarLayout == null) {
        break missingId;
      }

      id = R.id.rlmybgavatar;
      RelativeLayout myBackgroundAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (myBackgroundAvatarLayout == null) {
        break missingId;
      }

      id = R.id.tvFriendNickName;
      TextView friendNickName = ViewBindings.findChildViewById(rootView, id);
      if (friendNickName == null) {
        break missingId;
      }

      id = R.id.tvLastUpdate;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.tvMyNickName;
      TextView myNickName = ViewBindings.findChildViewById(rootView, id);
      if (myNickName == null) {
        break missingId;
      }

      id = R.id.tvTogether;
      TextView togetherText = ViewBindings.findChildViewById(rootView, id);
      if (togetherText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means bind accepts only trees whose root is a
      // RelativeLayout, and throws ClassCastException for any other root.
      return new LayoutDistanceTogetherView2Binding((RelativeLayout) rootView, frame, avatar,
          background, decoration, love, togetherBackground, myAvatar, avatarLayout,
          friendAvatarLayout, myAvatarLayout, backgroundAvatarLayout, myBackgroundAvatarLayout,
          friendNickName, lastUpdate, myNickName, togetherText);
    }
    // Only reached by a break. If ffTv and tvTogether are both absent, ffTv is reported, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
