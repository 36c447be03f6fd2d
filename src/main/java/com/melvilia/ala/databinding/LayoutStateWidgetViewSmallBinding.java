/*
 * Binds the views of the layout_state_widget_view_small layout, which shows one friend's
 * background, avatar, nickname, state text and state flipper, along with an emoji image. The
 * inflate overloads inflate the layout and forward its root to bind. bind resolves seven children
 * in a fixed order and either returns a binding with every field set or throws on the first id it
 * cannot find. The avatar here is a RoundImageView, and there is no separate container field; the
 * root is exposed only as rootView.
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

public final class LayoutStateWidgetViewSmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView emojiNoFriendImage;

  @NonNull
  public final RoundImageView friendAvatarImage;

  @NonNull
  public final LinearLayout friendInfoLayout;

  @NonNull
  public final TextView friendNickNameText;

  @NonNull
  public final TextView friendStateValueText;

  @NonNull
  public final ViewFlipper friendStateFlipper;

  /**
   * Keeps the views as passed; bind supplies them only after every lookup has returned a non-null
   * view.
   */
  public LayoutStateWidgetViewSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView emojiNoFriendImage,
      @NonNull RoundImageView friendAvatarImage, @NonNull LinearLayout friendInfoLayout,
      @NonNull TextView friendNickNameText, @NonNull TextView friendStateValueText,
      @NonNull ViewFlipper friendStateFlipper) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.emojiNoFriendImage = emojiNoFriendImage;
    this.friendAvatarImage = friendAvatarImage;
    this.friendInfoLayout = friendInfoLayout;
    this.friendNickNameText = friendNickNameText;
    this.friendStateValueText = friendStateValueText;
    this.friendStateFlipper = friendStateFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is left false so that attaching happens only through addView below; parent
    // still shapes the root's layout params. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_state_widget_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetViewSmallBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being looked up. A break skips the remaining lookups and the return
    // statement, so the code after the block reports exactly the first missing view.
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

      id = R.id.ivFriendAvatar;
      // A view with this id that is not a RoundImageView fails here with ClassCastException, not
      // through the missing-view path.
      RoundImageView friendAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatarImage == null) {
        break missingId;
      }

      id = R.id.linearFriendInfo;
      LinearLayout friendInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendInfoLayout == null) {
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

      id = R.id.viewFlipperFriendState;
      ViewFlipper friendStateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (friendStateFlipper == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new LayoutStateWidgetViewSmallBinding((RelativeLayout) rootView, backgroundImage,
          emojiNoFriendImage, friendAvatarImage, friendInfoLayout, friendNickNameText,
          friendStateValueText, friendStateFlipper);
    }
    // Example: if only viewFlipperFriendState is missing, all six earlier lookups pass, id ends as
    // R.id.viewFlipperFriendState, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
