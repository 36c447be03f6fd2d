/*
 * Gives typed access to the root and the thirteen child views of the layout_distance_widget_view1
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by id and hands them all to the constructor, which stores them in public final
 * fields. Because every path ends in bind, the same checks apply whether the tree is freshly
 * inflated or already exists. Instances share no state, and the fields never change after
 * construction.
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

public final class LayoutDistanceWidgetView1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivmyAvatar;

  @NonNull
  public final RelativeLayout llAvatar;

  @NonNull
  public final RelativeLayout llDesc;

  @NonNull
  public final RelativeLayout rlbgacatar;

  @NonNull
  public final RelativeLayout rlmybgavatar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDistance;

  /**
   * Stores the views exactly as given and checks none of them; only bind ensures each one was
   * actually found, so a caller using this directly carries the non-null promise itself.
   */
  public LayoutDistanceWidgetView1Binding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivAvatar, @NonNull ImageView ivBackground,
      @NonNull ImageView ivDecoration, @NonNull ImageView ivFriend, @NonNull ImageView ivLine,
      @NonNull ImageView ivMy, @NonNull ImageView ivmyAvatar, @NonNull RelativeLayout llAvatar,
      @NonNull RelativeLayout llDesc, @NonNull RelativeLayout rlbgacatar,
      @NonNull RelativeLayout rlmybgavatar, @NonNull TextView tvDesc, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivDecoration = ivDecoration;
    this.ivFriend = ivFriend;
    this.ivLine = ivLine;
    this.ivMy = ivMy;
    this.ivmyAvatar = ivmyAvatar;
    this.llAvatar = llAvatar;
    this.llDesc = llDesc;
    this.rlbgacatar = rlbgacatar;
    this.rlmybgavatar = rlmybgavatar;
    this.tvDesc = tvDesc;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceWidgetView1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceWidgetView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, even when attachToParent is true, because inflate would
    // otherwise return the parent instead of the layout root and bind would search the wrong tree;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_distance_widget_view1, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since this call is made on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceWidgetView1Binding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block, so only the first missing id in this
    // order is reported and later ones are never checked; if ivFriend and tvDesc were both absent,
    // the message would name ivFriend alone.
    missingId: {
      id = R.id.ivAvatar;
      // The lookup is generic, so a view with this id but an incompatible type fails with
      // ClassCastException at the assignment rather than at the null check.
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.ivFriend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ivMy;
      ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.ivmyAvatar;
      ImageView ivmyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivmyAvatar == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      RelativeLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llDesc;
      RelativeLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.rlbgacatar;
      RelativeLayout rlbgacatar = ViewBindings.findChildViewById(rootView, id);
      if (rlbgacatar == null) {
        break missingId;
      }

      id = R.id.rlmybgavatar;
      RelativeLayout rlmybgavatar = ViewBindings.findChildViewById(rootView, id);
      if (rlmybgavatar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The tvDistance field is filled from the view whose id is tvDistace; renaming either one
      // must keep this pairing intact.
      id = R.id.tvDistace;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // Binding a root that is not a RelativeLayout throws ClassCastException here, even after
      // every child lookup succeeded.
      return new LayoutDistanceWidgetView1Binding((RelativeLayout) rootView, ivAvatar, ivBackground,
          ivDecoration, ivFriend, ivLine, ivMy, ivmyAvatar, llAvatar, llDesc, rlbgacatar,
          rlmybgavatar, tvDesc, tvDistance);
    }
    // Reached only after a failed lookup; getResourceName turns the remembered id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
