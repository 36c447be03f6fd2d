/*
 * Holds typed references to the item_friends_invite_gift layout: a ShapeConstraintLayout root, an
 * ImageView and a StrokeTextView. inflate creates the view tree and hands it to bind. bind finds
 * both children by ID, and the constructor stores them in final fields.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class ItemFriendsInviteGiftBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final StrokeTextView tvQuantity;

  public ItemFriendsInviteGiftBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView iv, @NonNull StrokeTextView tvQuantity) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsInviteGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsInviteGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params without attaching it; with
    // attachToParent true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.item_friends_invite_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsInviteGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv is searched first and tvQuantity second. If both are absent, only iv is reported.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      // The view under tvQuantity must be a StrokeTextView; a plain TextView there throws
      // ClassCastException at this assignment rather than a missing-ID error.
      StrokeTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout; any other root type throws ClassCastException at
      // this cast.
      return new ItemFriendsInviteGiftBinding((ShapeConstraintLayout) rootView, iv, tvQuantity);
    }
    // id still holds the ID whose lookup returned null, and its resource name forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
