/*
 * Binds the layout_image_preview_activity layout. Its RelativeLayout root holds two FixedPhotoView
 * children, two ShapeFrameLayout children, a nested RelativeLayout, a Space, a plain View and a
 * TextView. inflate expands the layout and calls bind, which fetches these eight children by id in
 * a fixed order and passes them, with the root, to the constructor. The first missing id aborts
 * the bind with a NullPointerException, so a binding returned by bind has all nine references set.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.FixedPhotoView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeFrameLayout flBack;

  /**
   * Declared as Space, so the view under R.id.navigationBarView must be a Space, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final FixedPhotoView photoView;

  /**
   * Filled from R.id.photoView1, not from an id that matches this field's name.
   */
  @NonNull
  public final FixedPhotoView secondPhotoView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflSaveImg;

  /**
   * Typed as plain View, so any widget class under R.id.statusBarView is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvUpdate;

  public LayoutImagePreviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeFrameLayout flBack, @NonNull Space navigationBarView,
      @NonNull FixedPhotoView photoView, @NonNull FixedPhotoView secondPhotoView,
      @NonNull RelativeLayout rlTitleLayout, @NonNull ShapeFrameLayout sflSaveImg,
      @NonNull View statusBarView, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.navigationBarView = navigationBarView;
    this.photoView = photoView;
    this.secondPhotoView = secondPhotoView;
    this.rlTitleLayout = rlTitleLayout;
    this.sflSaveImg = sflSaveImg;
    this.statusBarView = statusBarView;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams because attachToRoot is false; the addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagePreviewActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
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

      id = R.id.photoView1;
      FixedPhotoView secondPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (secondPhotoView == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.sflSaveImg;
      ShapeFrameLayout sflSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (sflSaveImg == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new LayoutImagePreviewActivityBinding((RelativeLayout) rootView, flBack,
          navigationBarView, photoView, secondPhotoView, rlTitleLayout, sflSaveImg, statusBarView,
          tvUpdate);
    }
    // Example: with tvUpdate absent, the seven earlier lookups succeed, id ends as R.id.tvUpdate,
    // and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
