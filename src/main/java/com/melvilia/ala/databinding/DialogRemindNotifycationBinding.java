/*
 * Binds the dialog_remind_notifycation layout, rooted at a LinearLayout, to five typed children:
 * an AnimView, a close image and three text views. The inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the children in declaration order and constructs the
 * binding only if all five are found; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.tencent.qgame.animplayer.AnimView;

public final class DialogRemindNotifycationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view with this ID must be an AnimView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AnimView animAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTks;

  public DialogRemindNotifycationBinding(@NonNull LinearLayout rootView,
      @NonNull AnimView animAvatar, @NonNull ImageView ivClose, @NonNull TextView tvOpen,
      @NonNull TextView tvTips, @NonNull TextView tvTks) {
    this.rootView = rootView;
    this.animAvatar = animAvatar;
    this.ivClose = ivClose;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
    this.tvTks = tvTks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindNotifycationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root lacks container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root; attaching it there would
    // return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.dialog_remind_notifycation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindNotifycationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run animAvatar, ivClose, tvOpen, tvTips, tvTks; since id is set before each one, a
    // null result exits with that view's ID and skips the rest.
    missingId: {
      id = R.id.animAvatar;
      AnimView animAvatar = ViewBindings.findChildViewById(rootView, id);
      if (animAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTks;
      TextView tvTks = ViewBindings.findChildViewById(rootView, id);
      if (tvTks == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new DialogRemindNotifycationBinding((LinearLayout) rootView, animAvatar, ivClose,
          tvOpen, tvTips, tvTks);
    }
    // Reached only after a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
