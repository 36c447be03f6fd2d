/*
 * Binds one list item layout with a RelativeLayout root. It holds an icon, a value row (image,
 * layout and text), an effect layout, and four named groups (beverages, clean, food, intimate),
 * each with a LinearLayout and a StrokeTextView. The text views here are StrokeTextView, while the
 * same-named fields in LayoutPetPropBarBinding are ShapeTextView, so code shared between the two
 * bindings cannot assume one text view class. inflate forwards to bind, which checks thirteen ids
 * in a fixed order and throws on the first one missing.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.melvilia.ala.R;

public final class LayoutPetPropListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivValue;

  @NonNull
  public final LinearLayout llBeverages;

  @NonNull
  public final LinearLayout llClean;

  @NonNull
  public final LinearLayout llEffect;

  @NonNull
  public final LinearLayout llFood;

  @NonNull
  public final LinearLayout llIntimate;

  @NonNull
  public final LinearLayout llValue;

  /**
   * Each stv field pairs with the ll field of the same suffix.
   */
  @NonNull
  public final StrokeTextView stvBeverages;

  @NonNull
  public final StrokeTextView stvClean;

  @NonNull
  public final StrokeTextView stvFood;

  @NonNull
  public final StrokeTextView stvIntimate;

  @NonNull
  public final StrokeTextView tvValue;

  /**
   * Stores references only. Several neighbouring parameters share a type, so a swapped pair such
   * as llFood and llIntimate still compiles. bind passes them in matching order.
   */
  public LayoutPetPropListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivValue, @NonNull LinearLayout llBeverages,
      @NonNull LinearLayout llClean, @NonNull LinearLayout llEffect,
      @NonNull LinearLayout llFood, @NonNull LinearLayout llIntimate,
      @NonNull LinearLayout llValue, @NonNull StrokeTextView stvBeverages,
      @NonNull StrokeTextView stvClean, @NonNull StrokeTextView stvFood,
      @NonNull StrokeTextView stvIntimate, @NonNull StrokeTextView tvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivValue = ivValue;
    this.llBeverages = llBeverages;
    this.llClean = llClean;
    this.llEffect = llEffect;
    this.llFood = llFood;
    this.llIntimate = llIntimate;
    this.llValue = llValue;
    this.stvBeverages = stvBeverages;
    this.stvClean = stvClean;
    this.stvFood = stvFood;
    this.stvIntimate = stvIntimate;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetPropListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetPropListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. Attaching is done on the
    // next lines.
    View root = inflater.inflate(R.layout.layout_pet_prop_list_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetPropListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves id on the view that was not found.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivValue;
      ImageView ivValue = ViewBindings.findChildViewById(rootView, id);
      if (ivValue == null) {
        break missingId;
      }

      id = R.id.llBeverages;
      LinearLayout llBeverages = ViewBindings.findChildViewById(rootView, id);
      if (llBeverages == null) {
        break missingId;
      }

      id = R.id.llClean;
      LinearLayout llClean = ViewBindings.findChildViewById(rootView, id);
      if (llClean == null) {
        break missingId;
      }

      // llEffect is checked between the clean and food layouts, in alphabetical order rather than
      // group order.
      id = R.id.llEffect;
      LinearLayout llEffect = ViewBindings.findChildViewById(rootView, id);
      if (llEffect == null) {
        break missingId;
      }

      id = R.id.llFood;
      LinearLayout llFood = ViewBindings.findChildViewById(rootView, id);
      if (llFood == null) {
        break missingId;
      }

      id = R.id.llIntimate;
      LinearLayout llIntimate = ViewBindings.findChildViewById(rootView, id);
      if (llIntimate == null) {
        break missingId;
      }

      id = R.id.llValue;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      // Example: if both stvBeverages and tvValue are absent, the break fires here with id set to
      // R.id.stvBeverages, so tvValue is never checked or reported.
      id = R.id.stvBeverages;
      StrokeTextView stvBeverages = ViewBindings.findChildViewById(rootView, id);
      if (stvBeverages == null) {
        break missingId;
      }

      id = R.id.stvClean;
      StrokeTextView stvClean = ViewBindings.findChildViewById(rootView, id);
      if (stvClean == null) {
        break missingId;
      }

      id = R.id.stvFood;
      StrokeTextView stvFood = ViewBindings.findChildViewById(rootView, id);
      if (stvFood == null) {
        break missingId;
      }

      id = R.id.stvIntimate;
      StrokeTextView stvIntimate = ViewBindings.findChildViewById(rootView, id);
      if (stvIntimate == null) {
        break missingId;
      }

      // tvValue is the last of thirteen lookups and is reached only when the twelve before it
      // succeeded.
      id = R.id.tvValue;
      StrokeTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The arguments follow constructor order. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new LayoutPetPropListItemBinding((RelativeLayout) rootView, ivIcon, ivValue,
          llBeverages, llClean, llEffect, llFood, llIntimate, llValue, stvBeverages, stvClean,
          stvFood, stvIntimate, tvValue);
    }
    // getResourceName turns the failing id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never carries a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
