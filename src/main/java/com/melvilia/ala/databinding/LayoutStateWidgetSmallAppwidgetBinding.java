/*
 * Binds the views of the layout_state_widget_small_appwidget layout to typed final fields, so
 * callers can reach them without repeated lookups. Both inflate methods end in bind, and a caller
 * can also pass an already inflated root straight to bind. bind looks up seven child views in a
 * fixed order and throws at the first one it cannot find, so a binding it returns holds all of
 * them. rootView and rootContainer refer to the same RelativeLayout object, because both come from
 * casting the one root view.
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

public final class LayoutStateWidgetSmallAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView emojiNoFriendImage;

  @NonNull
  public final ImageView friendAvatarImage;

  @NonNull
  public final LinearLayout friendInfoLayout;

  @NonNull
  public final TextView friendNickNameText;

  @NonNull
  public final TextView friendStateValueText;

  @NonNull
  public final ViewFlipper friendStateFlipper;

  /**
   * The same object as rootView: bind fills both from one root, so any change made through either
   * field reaches the same view.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was
   * actually found under the root.
   */
  public LayoutStateWidgetSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView emojiNoFriendImage,
      @NonNull ImageView friendAvatarImage, @NonNull LinearLayout friendInfoLayout,
      @NonNull TextView friendNickNameText, @NonNull TextView friendStateValueText,
      @NonNull ViewFlipper friendStateFlipper, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.emojiNoFriendImage = emojiNoFriendImage;
    this.friendAvatarImage = friendAvatarImage;
    this.friendInfoLayout = friendInfoLayout;
    this.friendNickNameText = friendNickNameText;
    this.friendStateValueText = friendStateValueText;
    this.friendStateFlipper = friendStateFlipper;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateWidgetSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateWidgetSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_state_widget_small_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateWidgetSmallAppwidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this labeled block it still holds the
    // id of the first view that was not found.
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
      ImageView friendAvatarImage = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the layout's root is not a RelativeLayout; the constructor's
      // first argument repeats the same cast.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new LayoutStateWidgetSmallAppwidgetBinding((RelativeLayout) rootView, backgroundImage,
          emojiNoFriendImage, friendAvatarImage, friendInfoLayout, friendNickNameText,
          friendStateValueText, friendStateFlipper, rootContainer);
    }
    // Example: if ivBackground is found but ivEmojiNoFriend is not, id is R.id.ivEmojiNoFriend
    // here, and the message ends with that id's full resource name in package:id/ivEmojiNoFriend
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
