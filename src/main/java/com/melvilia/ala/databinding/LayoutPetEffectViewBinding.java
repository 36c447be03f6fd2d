/*
 * Wraps the views of the layout_pet_effect_view layout in typed final fields so callers get each
 * one without their own findViewById calls. The two inflate overloads create the view tree and
 * then call bind; bind can also be called directly on a tree that was inflated elsewhere. bind
 * checks eight child ids in a fixed order and builds the object only when every one is found.
 * getRoot hands back the ConstraintLayout at the top of the tree, for placing in a container.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutPetEffectViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout flPetContainer;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final ImageView ivPropImage;

  @NonNull
  public final ImageView ivWantProp;

  @NonNull
  public final VapAnimView petAnimView;

  @NonNull
  public final ShapeTextView stvWantProp;

  @NonNull
  public final TextView tvWantProp;

  @NonNull
  public final LinearLayout wantPropLayout;

  /**
   * Only assigns fields and does no checking; bind is the path that guarantees every argument is
   * non-null, because it calls this only after all eight lookups succeed.
   */
  public LayoutPetEffectViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout flPetContainer, @NonNull ImageView ivPetImage,
      @NonNull ImageView ivPropImage, @NonNull ImageView ivWantProp,
      @NonNull VapAnimView petAnimView, @NonNull ShapeTextView stvWantProp,
      @NonNull TextView tvWantProp, @NonNull LinearLayout wantPropLayout) {
    this.rootLayout = rootLayout;
    this.flPetContainer = flPetContainer;
    this.ivPetImage = ivPetImage;
    this.ivPropImage = ivPropImage;
    this.ivWantProp = ivWantProp;
    this.petAnimView = petAnimView;
    this.stvWantProp = stvWantProp;
    this.tvWantProp = tvWantProp;
    this.wantPropLayout = wantPropLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind was given as rootView, cast to ConstraintLayout.
    return rootLayout;
  }

  @NonNull
  public static LayoutPetEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the returned root
    // is detached and its layout_ attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the inflated layout, which bind needs; with
    // attachToParent true, LayoutInflater would return parent instead. A non-null parent still
    // provides the layout params.
    View root = inflater.inflate(R.layout.layout_pet_effect_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetEffectViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is updated before each search, so a break leaves it on the view that failed; for example,
    // if petAnimView is absent, id holds R.id.petAnimView and stvWantProp, tvWantProp and
    // wantPropLayout are never searched.
    missingId: {
      id = R.id.flPetContainer;
      FrameLayout flPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPetContainer == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.ivPropImage;
      ImageView ivPropImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropImage == null) {
        break missingId;
      }

      id = R.id.ivWantProp;
      ImageView ivWantProp = ViewBindings.findChildViewById(rootView, id);
      if (ivWantProp == null) {
        break missingId;
      }

      id = R.id.petAnimView;
      VapAnimView petAnimView = ViewBindings.findChildViewById(rootView, id);
      if (petAnimView == null) {
        break missingId;
      }

      id = R.id.stvWantProp;
      ShapeTextView stvWantProp = ViewBindings.findChildViewById(rootView, id);
      if (stvWantProp == null) {
        break missingId;
      }

      id = R.id.tvWantProp;
      TextView tvWantProp = ViewBindings.findChildViewById(rootView, id);
      if (tvWantProp == null) {
        break missingId;
      }

      id = R.id.wantPropLayout;
      LinearLayout wantPropLayout = ViewBindings.findChildViewById(rootView, id);
      if (wantPropLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, so bind fits only the
      // root of this layout.
      return new LayoutPetEffectViewBinding((ConstraintLayout) rootView, flPetContainer, ivPetImage,
          ivPropImage, ivWantProp, petAnimView, stvWantProp, tvWantProp, wantPropLayout);
    }
    // The numeric id becomes a name of the form package:id/entry, so the message can name the
    // missing view, such as petAnimView in the case above; bind never returns a binding with a
    // missing field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
