/*
 * Binds the small egg app-widget init layout from R.layout.layout_egg_small_appwidget_view_init.
 * bind resolves ivBackground, ivEgg, rlPetContainer and tvBtn, and throws on the first missing
 * one. It differs from LayoutEggSmallAppwidgetViewBinding only in requiring tvBtn where that class
 * requires tvRemainder.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutEggSmallAppwidgetViewInitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final RelativeLayout rlPetContainer;

  @NonNull
  public final AppCompatTextView tvBtn;

  /**
   * Keeps the views without checks; bind is what ensures each exists before calling this.
   */
  public LayoutEggSmallAppwidgetViewInitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivEgg,
      @NonNull RelativeLayout rlPetContainer, @NonNull AppCompatTextView tvBtn) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivEgg = ivEgg;
    this.rlPetContainer = rlPetContainer;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, as bind needs. Attaching
    // is done only by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_egg_small_appwidget_view_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewInitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so when a check breaks out, id is the missing view's id.
    // With tvBtn absent, for example, the first three lookups pass and the message names id/tvBtn.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEgg;
      ImageView ivEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.rlPetContainer;
      RelativeLayout rlPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPetContainer == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      // A view with this id that is not an AppCompatTextView throws ClassCastException at this
      // assignment instead of returning null.
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new LayoutEggSmallAppwidgetViewInitBinding((RelativeLayout) rootView, ivBackground,
          ivEgg, rlPetContainer, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
