/*
 * Binds the add-friend-request dialog layout to six typed final view references under a
 * ShapeConstraintLayout root. The two inflate overloads load the layout and end in bind, which
 * looks up each required child in order and passes all six to the constructor. If any child is
 * absent, bind stops at it and throws a NullPointerException with its resource name; the remaining
 * children are not checked.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutAddFriendRequestDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Bound from R.id.rivAvatar; the view there must be a RoundImageView for the assignment in bind
   * to succeed.
   */
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ShapeFrameLayout loginLayout;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  public LayoutAddFriendRequestDialogFragmentBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull RoundImageView avatarImage,
      @NonNull ShapeFrameLayout loginLayout, @NonNull TextView accountNameText,
      @NonNull TextView tipsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.avatarImage = avatarImage;
    this.loginLayout = loginLayout;
    this.accountNameText = accountNameText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  /**
   * Returns the root typed as ShapeConstraintLayout, matching the cast bind applies.
   */
  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddFriendRequestDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddFriendRequestDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_friend_request_dialog_fragment, parent, false
    );
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddFriendRequestDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks with id still set to that view's id. Example: if ivClose and
    // rivAvatar exist but sflLogin does not, id is R.id.sflLogin at the break.
    missingId: {
      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.rivAvatar;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.sflLogin;
      ShapeFrameLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
      if (accountNameText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six children were found; a root of any type other than ShapeConstraintLayout would
      // throw ClassCastException on this cast.
      return new LayoutAddFriendRequestDialogFragmentBinding((ShapeConstraintLayout) rootView,
          closeImage, avatarImage, loginLayout, accountNameText, tipsText, titleText);
    }
    // Converts the last assigned id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
