/*
 * Gives typed access to the avatar screen's views: the inflate overloads build the tree from
 * R.layout.layout_avatar_activity and pass its root to bind, which finds six child views by id and
 * stores them with the root in final fields. bind can also take a view tree inflated elsewhere. A
 * binding exists only when every child was found; otherwise bind throws, so a caller never holds a
 * partly filled instance.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.FixedPhotoView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutAvatarActivityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeFrameLayout flBack;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final FixedPhotoView photoView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflEditAvatar;

  @NonNull
  public final View statusBarView;

  /**
   * Only stores references; bind is the path that checks each view exists before calling this.
   */
  public LayoutAvatarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeFrameLayout flBack, @NonNull Space navigationBarView,
      @NonNull FixedPhotoView photoView, @NonNull RelativeLayout rlTitleLayout,
      @NonNull ShapeFrameLayout sflEditAvatar, @NonNull View statusBarView) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.navigationBarView = navigationBarView;
    this.photoView = photoView;
    this.rlTitleLayout = rlTitleLayout;
    this.sflEditAvatar = sflEditAvatar;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent while leaving
    // attachment to the next step; with attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_avatar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, so when several children are absent only the first is reported,
    // for example photoView when flBack and navigationBarView were found.
    missingId: {
      id = R.id.flBack;
      ShapeFrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.photoView;
      FixedPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.sflEditAvatar;
      ShapeFrameLayout sflEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sflEditAvatar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new LayoutAvatarActivityBinding((RelativeLayout) rootView, flBack, navigationBarView,
          photoView, rlTitleLayout, sflEditAvatar, statusBarView);
    }
    // getResourceName returns the package:type/entry form, so a missing photoView gives a message
    // ending in id/photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
