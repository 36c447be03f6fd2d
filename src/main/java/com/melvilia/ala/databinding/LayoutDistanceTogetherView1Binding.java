/*
 * Binds the views of the layout_distance_together_view1 layout to typed public fields, so callers
 * need no lookups of their own. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each of the nine required children by id and hands them, with the root, to
 * the constructor. It throws at the first child it cannot find, so an instance exists only when
 * every child was found. The final fields tie each binding to the one tree it came from.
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

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutDistanceTogetherView1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView love;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final RelativeLayout backgroundAvatarLayout;

  @NonNull
  public final RelativeLayout myBackgroundAvatarLayout;

  @NonNull
  public final TextView togetherText;

  public LayoutDistanceTogetherView1Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView avatar, @NonNull ImageView background,
      @NonNull ImageView decoration, @NonNull ImageView love, @NonNull ImageView myAvatar,
      @NonNull RelativeLayout avatarLayout, @NonNull RelativeLayout backgroundAvatarLayout,
      @NonNull RelativeLayout myBackgroundAvatarLayout, @NonNull TextView togetherText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.decoration = decoration;
    this.love = love;
    this.myAvatar = myAvatar;
    this.avatarLayout = avatarLayout;
    this.backgroundAvatarLayout = backgroundAvatarLayout;
    this.myBackgroundAvatarLayout = myBackgroundAvatarLayout;
    this.togetherText = togetherText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceTogetherView1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and it is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceTogetherView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params and the attaching
    // happens below. If attachToParent is true and parent is null, addView is called on null and
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_distance_together_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceTogetherView1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so after a break out of this block id still
    // holds the view that was missing.
    missingId: {
      id = R.id.ivAvatar;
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

      id = R.id.tvTogether;
      TextView togetherText = ViewBindings.findChildViewById(rootView, id);
      if (togetherText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // here.
      return new LayoutDistanceTogetherView1Binding((RelativeLayout) rootView, avatar, background,
          decoration, love, myAvatar, avatarLayout, backgroundAvatarLayout, myBackgroundAvatarLayout,
          togetherText);
    }
    // Reached only through a break, and only the first missing id in lookup order is reported. For
    // example, with both ivLove and tvTogether absent, the message names ivLove as a full
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
