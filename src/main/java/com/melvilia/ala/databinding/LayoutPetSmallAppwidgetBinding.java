/*
 * Binds a small widget layout with a RelativeLayout root, a background ImageView and a
 * ViewFlipper. bind looks up only the image and the flipper by id. petDemoLayout is taken from the
 * root itself, so that field and rootView refer to the same object.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPetSmallAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Shares its object with rootView, because bind fills both from the same cast.
   */
  @NonNull
  public final RelativeLayout petDemoLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  public LayoutPetSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout petDemoLayout,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.petDemoLayout = petDemoLayout;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching is done below.
    View root = inflater.inflate(R.layout.layout_pet_small_appwidget, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetSmallAppwidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so no id is set and a missing-view check cannot
      // fail here. A root of any other type throws ClassCastException.
      RelativeLayout petDemoLayout = (RelativeLayout) rootView;

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root is passed twice, once as rootView and
      // once as petDemoLayout.
      return new LayoutPetSmallAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          petDemoLayout, viewFlipper);
    }
    // id holds R.id.ivBackground or R.id.viewFlipper, whichever lookup failed first, and
    // getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
