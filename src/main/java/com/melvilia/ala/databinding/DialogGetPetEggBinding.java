/*
 * Binds the get-pet-egg dialog layout, exposing its background animation image, close, egg and
 * title images, a top spacer and a start label. Construction normally goes from inflate to bind.
 * Inflate produces a detached tree and adds it to a parent only on request, and bind checks six
 * children in turn before calling the constructor. The constructor stores references only, so each
 * field is the same view instance that sits in the inflated tree.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class DialogGetPetEggBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgAnim;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvStart;

  /**
   * Stores the views without validation; bind performs the null checks before reaching here.
   */
  public DialogGetPetEggBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgAnim,
      @NonNull ImageView ivClose, @NonNull ImageView ivEgg, @NonNull ImageView ivTitle,
      @NonNull Space spaceTop, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.ivBgAnim = ivBgAnim;
    this.ivClose = ivClose;
    this.ivEgg = ivEgg;
    this.ivTitle = ivTitle;
    this.spaceTop = spaceTop;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetPetEggBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, so no parent layout parameters and
    // no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetPetEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_get_pet_egg, parent, false);
    // Attaching happens only after a detached inflation, so bind always receives the layout's own
    // root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetPetEggBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivBgAnim;
      ImageView ivBgAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAnim == null) {
        break missingId;
      }

      // Each step first stores the id it is about to look up, so at a break the id variable
      // already names the missing child.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEgg;
      ImageView ivEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root class throws ClassCastException.
      return new DialogGetPetEggBinding((ConstraintLayout) rootView, ivBgAnim, ivClose, ivEgg,
          ivTitle, spaceTop, tvStart);
    }
    // For example, if ivBgAnim and ivClose are found but ivEgg is not, id still equals R.id.ivEgg
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
