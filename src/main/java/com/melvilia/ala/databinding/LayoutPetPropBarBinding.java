/*
 * Gives typed access to a prop bar layout: a RelativeLayout root holding four named entries
 * (beverages, clean, food, intimate), a prop package entry, a menu bar layout and a menu
 * background. Each of the four entries has a same-suffixed LinearLayout, RoundFrameLayout,
 * ShapeTextView and ShapeView, so a change to one entry usually touches the matching field in each
 * group. Callers get an instance through inflate or bind. bind checks twenty-two ids in a fixed
 * order and stops at the first one that is absent, and the constructor only stores references.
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

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutPetPropBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each field from here on is a child found in bind by the id that has the same name.
   */
  @NonNull
  public final ImageView ivPropPackage;

  @NonNull
  public final LinearLayout llBeverages;

  @NonNull
  public final LinearLayout llClean;

  @NonNull
  public final LinearLayout llFood;

  @NonNull
  public final LinearLayout llIntimate;

  @NonNull
  public final LinearLayout llMenuBar;

  @NonNull
  public final LinearLayout llPropPackage;

  @NonNull
  public final RoundFrameLayout rflBeverages;

  @NonNull
  public final RoundFrameLayout rflClean;

  @NonNull
  public final RoundFrameLayout rflFood;

  @NonNull
  public final RoundFrameLayout rflIntimate;

  @NonNull
  public final RelativeLayout rlPropPackage;

  @NonNull
  public final ShapeTextView stvBeverages;

  @NonNull
  public final ShapeTextView stvClean;

  @NonNull
  public final ShapeTextView stvFood;

  @NonNull
  public final ShapeTextView stvIntimate;

  @NonNull
  public final ShapeTextView stvPropPackage;

  @NonNull
  public final ShapeView svBeverages;

  @NonNull
  public final ShapeView svClean;

  @NonNull
  public final ShapeView svFood;

  @NonNull
  public final ShapeView svIntimate;

  @NonNull
  public final ShapeView svMenuBackground;

  /**
   * Stores each argument as given. Many neighbouring parameters share a type, so swapping llClean
   * and llFood still compiles. bind is the one path here that passes them in matching order.
   */
  public LayoutPetPropBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPropPackage, @NonNull LinearLayout llBeverages,
      @NonNull LinearLayout llClean, @NonNull LinearLayout llFood,
      @NonNull LinearLayout llIntimate, @NonNull LinearLayout llMenuBar,
      @NonNull LinearLayout llPropPackage, @NonNull RoundFrameLayout rflBeverages,
      @NonNull RoundFrameLayout rflClean, @NonNull RoundFrameLayout rflFood,
      @NonNull RoundFrameLayout rflIntimate, @NonNull RelativeLayout rlPropPackage,
      @NonNull ShapeTextView stvBeverages, @NonNull ShapeTextView stvClean,
      @NonNull ShapeTextView stvFood, @NonNull ShapeTextView stvIntimate,
      @NonNull ShapeTextView stvPropPackage, @NonNull ShapeView svBeverages,
      @NonNull ShapeView svClean, @NonNull ShapeView svFood, @NonNull ShapeView svIntimate,
      @NonNull ShapeView svMenuBackground) {
    this.rootView = rootView;
    this.ivPropPackage = ivPropPackage;
    this.llBeverages = llBeverages;
    this.llClean = llClean;
    this.llFood = llFood;
    this.llIntimate = llIntimate;
    this.llMenuBar = llMenuBar;
    this.llPropPackage = llPropPackage;
    this.rflBeverages = rflBeverages;
    this.rflClean = rflClean;
    this.rflFood = rflFood;
    this.rflIntimate = rflIntimate;
    this.rlPropPackage = rlPropPackage;
    this.stvBeverages = stvBeverages;
    this.stvClean = stvClean;
    this.stvFood = stvFood;
    this.stvIntimate = stvIntimate;
    this.stvPropPackage = stvPropPackage;
    this.svBeverages = svBeverages;
    this.svClean = svClean;
    this.svFood = svFood;
    this.svIntimate = svIntimate;
    this.svMenuBackground = svMenuBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetPropBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetPropBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params. The
    // attach below is then the only place the root joins parent.
    View root = inflater.inflate(R.layout.layout_pet_prop_bar, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetPropBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // because labels have their own namespace in Java.
    missingId: {
      // Each id is assigned before its lookup, so when a break fires, id names exactly the view
      // that was not found.
      id = R.id.ivPropPackage;
      ImageView ivPropPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropPackage == null) {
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

      // llMenuBar belongs to no entry group and is checked after the four entry layouts, before
      // llPropPackage.
      id = R.id.llMenuBar;
      LinearLayout llMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (llMenuBar == null) {
        break missingId;
      }

      id = R.id.llPropPackage;
      LinearLayout llPropPackage = ViewBindings.findChildViewById(rootView, id);
      if (llPropPackage == null) {
        break missingId;
      }

      // Example: if rflBeverages is missing, the break fires with id set to R.id.rflBeverages and
      // the fourteen later lookups are skipped. Only that first gap is reported.
      id = R.id.rflBeverages;
      RoundFrameLayout rflBeverages = ViewBindings.findChildViewById(rootView, id);
      if (rflBeverages == null) {
        break missingId;
      }

      id = R.id.rflClean;
      RoundFrameLayout rflClean = ViewBindings.findChildViewById(rootView, id);
      if (rflClean == null) {
        break missingId;
      }

      id = R.id.rflFood;
      RoundFrameLayout rflFood = ViewBindings.findChildViewById(rootView, id);
      if (rflFood == null) {
        break missingId;
      }

      id = R.id.rflIntimate;
      RoundFrameLayout rflIntimate = ViewBindings.findChildViewById(rootView, id);
      if (rflIntimate == null) {
        break missingId;
      }

      // rlPropPackage, ivPropPackage, llPropPackage and stvPropPackage form the prop package
      // entry, which has no ShapeView or RoundFrameLayout of its own.
      id = R.id.rlPropPackage;
      RelativeLayout rlPropPackage = ViewBindings.findChildViewById(rootView, id);
      if (rlPropPackage == null) {
        break missingId;
      }

      id = R.id.stvBeverages;
      ShapeTextView stvBeverages = ViewBindings.findChildViewById(rootView, id);
      if (stvBeverages == null) {
        break missingId;
      }

      id = R.id.stvClean;
      ShapeTextView stvClean = ViewBindings.findChildViewById(rootView, id);
      if (stvClean == null) {
        break missingId;
      }

      id = R.id.stvFood;
      ShapeTextView stvFood = ViewBindings.findChildViewById(rootView, id);
      if (stvFood == null) {
        break missingId;
      }

      id = R.id.stvIntimate;
      ShapeTextView stvIntimate = ViewBindings.findChildViewById(rootView, id);
      if (stvIntimate == null) {
        break missingId;
      }

      id = R.id.stvPropPackage;
      ShapeTextView stvPropPackage = ViewBindings.findChildViewById(rootView, id);
      if (stvPropPackage == null) {
        break missingId;
      }

      id = R.id.svBeverages;
      ShapeView svBeverages = ViewBindings.findChildViewById(rootView, id);
      if (svBeverages == null) {
        break missingId;
      }

      id = R.id.svClean;
      ShapeView svClean = ViewBindings.findChildViewById(rootView, id);
      if (svClean == null) {
        break missingId;
      }

      id = R.id.svFood;
      ShapeView svFood = ViewBindings.findChildViewById(rootView, id);
      if (svFood == null) {
        break missingId;
      }

      id = R.id.svIntimate;
      ShapeView svIntimate = ViewBindings.findChildViewById(rootView, id);
      if (svIntimate == null) {
        break missingId;
      }

      // svMenuBackground is the last lookup, so it is reported only when all twenty-one earlier
      // ids were found.
      id = R.id.svMenuBackground;
      ShapeView svMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (svMenuBackground == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. Arguments follow constructor order, and
      // the cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutPetPropBarBinding((RelativeLayout) rootView, ivPropPackage, llBeverages,
          llClean, llFood, llIntimate, llMenuBar, llPropPackage, rflBeverages, rflClean, rflFood,
          rflIntimate, rlPropPackage, stvBeverages, stvClean, stvFood, stvIntimate, stvPropPackage,
          svBeverages, svClean, svFood, svIntimate, svMenuBackground);
    }
    // getResourceName turns the failing id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means every field of a returned binding
    // holds a found view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
