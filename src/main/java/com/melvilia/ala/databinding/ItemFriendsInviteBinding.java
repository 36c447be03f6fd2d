/*
 * Holds typed references to the item_friends_invite layout: a ShapeConstraintLayout root, a
 * RecyclerView and two TextViews. The root is stored twice, as rootView and as the getRoot field.
 * inflate builds the views and passes the root to bind. bind casts the root, resolves the three
 * children in order, and throws an error naming the first missing ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class ItemFriendsInviteBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * Shares its name with the getRoot() method. Java keeps fields and methods apart, so
   * binding.getRoot and binding.getRoot() both give the same root object.
   */
  @NonNull
  public final ShapeConstraintLayout getRoot;

  @NonNull
  public final RecyclerView rcvInviteReward;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvTitle;

  public ItemFriendsInviteBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout getRoot, @NonNull RecyclerView rcvInviteReward,
      @NonNull TextView tvInvite, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.getRoot = getRoot;
    this.rcvInviteReward = rcvInviteReward;
    this.tvInvite = tvInvite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params only; attaching is left to addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_friends_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsInviteBinding bind(@NonNull View rootView) {
    // The root layout is exposed both as the root view and as its own field.
    ShapeConstraintLayout getRoot = (ShapeConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // even when every child is present.
    int id;
    missingId: {
      // Children are checked as rcvInviteReward, tvInvite, tvTitle. If tvInvite is missing, the
      // message names tvInvite and tvTitle is not searched.
      id = R.id.rcvInviteReward;
      RecyclerView rcvInviteReward = ViewBindings.findChildViewById(rootView, id);
      if (rcvInviteReward == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so both of the constructor's first two arguments are the same
      // object.
      return new ItemFriendsInviteBinding((ShapeConstraintLayout) rootView, getRoot,
          rcvInviteReward, tvInvite, tvTitle);
    }
    // Reached only through a break, so id always names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
