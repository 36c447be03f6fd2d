/*
 * Binds the layout_pet_medium_appwidget layout, whose RelativeLayout root holds a background image
 * and a ViewFlipper, to typed fields. Both inflate overloads feed the inflated root into bind,
 * which finds the two children by id and builds the object only if both are present.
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

public final class LayoutPetMediumAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only stores the references; bind is the path that makes sure none of them is null.
   */
  public LayoutPetMediumAppwidgetBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout rootContainer,
      @NonNull ViewFlipper viewFlipper) {
    this.rootLayout = rootLayout;
    this.ivBackground = ivBackground;
    this.rootContainer = rootContainer;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPetMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout itself rather than parent, which
    // the casts in bind need; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pet_medium_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetMediumAppwidgetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id holds the id being searched, so a break leaves it on the view that is absent.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // This field is not looked up: it is the root view itself, so rootLayout, rootContainer and
      // getRoot all refer to one object. The cast throws ClassCastException, before viewFlipper is
      // searched, if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new LayoutPetMediumAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          rootContainer, viewFlipper);
    }
    // Converts the failing id into a name of the form package:id/entry; for example, a missing
    // viewFlipper produces a message ending in id/viewFlipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
