/*
 * Binds the dialog_finish_add_friends layout: a ShapeConstraintLayout root holding an avatar frame
 * and image, a nickname, a description and a button-styled text. The inflate overloads create the
 * view tree and pass its root to bind. bind searches for the five children by id, one after
 * another, and builds the binding from them together with the cast root. A failed lookup ends bind
 * with a NullPointerException, so callers get either a complete binding or none.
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

public final class DialogFinishAddFriendsBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

  /**
   * flAvatar and ivAvatar are separate lookups, so the image is found by its own id wherever it
   * sits below the root, whether inside the frame or not.
   */
  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ShapeTextView tvKnow;

  @NonNull
  public final TextView tvNickname;

  public DialogFinishAddFriendsBinding(@NonNull ShapeConstraintLayout root,
      @NonNull FrameLayout flAvatar, @NonNull RoundImageView ivAvatar, @NonNull TextView tvDesc,
      @NonNull ShapeTextView tvKnow, @NonNull TextView tvNickname) {
    this.root = root;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.tvDesc = tvDesc;
    this.tvKnow = tvKnow;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFinishAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here is what lets bind receive the inflated root; an inflate call that
    // attaches would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_finish_add_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishAddFriendsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      ShapeTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new DialogFinishAddFriendsBinding((ShapeConstraintLayout) rootView, flAvatar, ivAvatar,
          tvDesc, tvKnow, tvNickname);
    }
    // Example: if only tvKnow is missing, flAvatar, ivAvatar and tvDesc are found and id holds
    // R.id.tvKnow at the break. The message is then the prefix joined to that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
