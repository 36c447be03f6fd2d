/*
 * Binds the dialog_remind_plant_notifycation layout, rooted at a LinearLayout, to six typed
 * children: a shape frame, close and plant images, a ShapeTextView and two plain text views. The
 * inflate overloads inflate the layout and pass its root to bind, which can also bind a view
 * inflated elsewhere. bind checks the six IDs in a fixed order, returning a binding only when
 * every child is present and otherwise throwing a NullPointerException naming the first absent ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class DialogRemindPlantNotifycationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout flCoin;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlant;

  /**
   * Typed as ShapeTextView here, so the layout's view with this ID must be that class; in
   * DialogRemindCoinNotifycationBinding the same ID is bound as a plain TextView.
   */
  @NonNull
  public final ShapeTextView tvOpen;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTks;

  /**
   * Stores the arguments as given; only bind ensures each reference came from the same inflated
   * root.
   */
  public DialogRemindPlantNotifycationBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFrameLayout flCoin, @NonNull ImageView ivClose, @NonNull ImageView ivPlant,
      @NonNull ShapeTextView tvOpen, @NonNull TextView tvTips, @NonNull TextView tvTks) {
    this.rootView = rootView;
    this.flCoin = flCoin;
    this.ivClose = ivClose;
    this.ivPlant = ivPlant;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
    this.tvTks = tvTks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindPlantNotifycationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindPlantNotifycationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the layout root; with attachToRoot true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.dialog_remind_plant_notifycation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemindPlantNotifycationBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run flCoin, ivClose, ivPlant, tvOpen, tvTips, tvTks; if ivPlant is null, the
    // block exits after two successful lookups with id equal to R.id.ivPlant.
    missingId: {
      id = R.id.flCoin;
      ShapeFrameLayout flCoin = ViewBindings.findChildViewById(rootView, id);
      if (flCoin == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlant;
      ImageView ivPlant = ViewBindings.findChildViewById(rootView, id);
      if (ivPlant == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      ShapeTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTks;
      TextView tvTks = ViewBindings.findChildViewById(rootView, id);
      if (tvTks == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root is any other type.
      return new DialogRemindPlantNotifycationBinding((LinearLayout) rootView, flCoin, ivClose,
          ivPlant, tvOpen, tvTips, tvTks);
    }
    // Resolves the ID left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
