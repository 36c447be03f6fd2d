/*
 * Binds the fifteen required children of layout_distance_widget_scan_view2, under a RelativeLayout
 * root, to typed public fields. inflate creates the tree, and bind walks a fixed list of ids
 * before passing every found view to the constructor. Unlike the together bindings, avatar is
 * typed as a plain ImageView here. A missing child aborts binding with a NullPointerException
 * naming the first id not found.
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

public final class LayoutDistanceWidgetScanView2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView friend;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView my;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final RelativeLayout descLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView friendNickName;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final TextView myNickName;

  /**
   * Takes the sixteen views as they are, with no checks. Only bind ensures they all exist and
   * share one root.
   */
  public LayoutDistanceWidgetScanView2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frame, @NonNull ImageView avatar, @NonNull ImageView background,
      @NonNull ImageView decoration, @NonNull ImageView friend, @NonNull ImageView line,
      @NonNull ImageView my, @NonNull ImageView myAvatar, @NonNull RelativeLayout avatarLayout,
      @NonNull RelativeLayout descLayout, @NonNull TextView desc, @NonNull TextView distance,
      @NonNull TextView friendNickName, @NonNull TextView lastUpdate, @NonNull TextView myNickName) {
    this.rootView = rootView;
    this.frame = frame;
    this.avatar = avatar;
    this.background = background;
    this.decoration = decoration;
    this.friend = friend;
    this.line = line;
    this.my = my;
    this.myAvatar = myAvatar;
    this.avatarLayout = avatarLayout;
    this.descLayout = descLayout;
    this.desc = desc;
    this.distance = distance;
    this.friendNickName = friendNickName;
    this.lastUpdate = lastUpdate;
    this.myNickName = myNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceWidgetScanView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceWidgetScanView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent here only shapes layout params. If
    // attachToParent is true while parent is null, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_distance_widget_scan_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceWidgetScanView2Binding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one shared error path, with id still
    // holding the id just searched.
    missingId: {
      id = R.id.ffTv;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Because avatar is declared as ImageView, any ImageView found under ivAvatar passes. A view
      // of an unrelated type throws ClassCastException at assignment.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ivFriend;
      ImageView friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ivMy;
      ImageView my = ViewBindings.findChildViewById(rootView, id);
      if (my == null) {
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

      id = R.id.llDesc;
      RelativeLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The id is tvDistace, bound to the field distance, so code or layouts that refer to this
      // view must use the id exactly as spelled.
      id = R.id.tvDistace;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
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

      // The root is cast to RelativeLayout, so a tree with any other root type throws
      // ClassCastException here even when all fifteen children were found.
      return new LayoutDistanceWidgetScanView2Binding((RelativeLayout) rootView, frame, avatar,
          background, decoration, friend, line, my, myAvatar, avatarLayout, descLayout, desc,
          distance, friendNickName, lastUpdate, myNickName);
    }
    // Only runs after a break. For example, if ivLine and tvMyNickName are both missing, the
    // message names ivLine, since lookups stop at the first miss in order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
