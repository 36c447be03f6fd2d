/*
 * Binds R.layout.layout_keep_pet_activity to final fields so each of its seven looked-up child
 * views is typed and ready to use. The flow is the same for both inflate overloads: inflate the
 * layout without attaching it, optionally add it to the parent, then hand the root to bind. bind
 * either returns a fully populated object or throws before any object exists, so no partly filled
 * binding can escape.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

public final class LayoutKeepPetActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeFrameLayout flBack;

  @NonNull
  public final ImageView ivKeepPet;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ShapeLinearLayout takePetAlone;

  @NonNull
  public final ShapeLinearLayout takePetTogether;

  /**
   * Assigns the references directly and validates nothing. Non-null values are ensured only when
   * the object is built through bind.
   */
  public LayoutKeepPetActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeFrameLayout flBack, @NonNull ImageView ivKeepPet,
      @NonNull Space navigationBarView, @NonNull RelativeLayout rlTitleLayout,
      @NonNull View statusBarView, @NonNull ShapeLinearLayout takePetAlone,
      @NonNull ShapeLinearLayout takePetTogether) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.ivKeepPet = ivKeepPet;
    this.navigationBarView = navigationBarView;
    this.rlTitleLayout = rlTitleLayout;
    this.statusBarView = statusBarView;
    this.takePetAlone = takePetAlone;
    this.takePetTogether = takePetTogether;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeepPetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are dropped. Attach the root with
    // explicit LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeepPetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the returned view as the layout root instead of the parent, which
    // bind relies on. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_keep_pet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeepPetActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom, and the first null jumps past the return to the error path.
    missingId: {
      id = R.id.flBack;
      ShapeFrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivKeepPet;
      ImageView ivKeepPet = ViewBindings.findChildViewById(rootView, id);
      if (ivKeepPet == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      // The result is assigned to a Space, so a view with this id of another class throws
      // ClassCastException at this line rather than returning null.
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.takePetAlone;
      ShapeLinearLayout takePetAlone = ViewBindings.findChildViewById(rootView, id);
      if (takePetAlone == null) {
        break missingId;
      }

      id = R.id.takePetTogether;
      ShapeLinearLayout takePetTogether = ViewBindings.findChildViewById(rootView, id);
      if (takePetTogether == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutKeepPetActivityBinding((RelativeLayout) rootView, flBack, ivKeepPet,
          navigationBarView, rlTitleLayout, statusBarView, takePetAlone, takePetTogether);
    }
    // The id left over from the last lookup is turned into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
