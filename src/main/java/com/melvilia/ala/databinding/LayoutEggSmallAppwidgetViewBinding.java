/*
 * Binds the small egg app-widget layout from R.layout.layout_egg_small_appwidget_view. bind
 * resolves ivBackground, ivEgg, rlPetContainer and tvRemainder under the RelativeLayout root and
 * throws naming the first absent id. Compared with the medium binding, it carries rlPetContainer
 * and has no tvBtn.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutEggSmallAppwidgetViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final RelativeLayout rlPetContainer;

  @NonNull
  public final TextView tvRemainder;

  /**
   * Assigns the views as passed; only bind checks them for null.
   */
  public LayoutEggSmallAppwidgetViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivEgg,
      @NonNull RelativeLayout rlPetContainer, @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivEgg = ivEgg;
    this.rlPetContainer = rlPetContainer;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root, which bind expects. A given
    // parent only lends layout params and is added to below when requested.
    View root = inflater.inflate(R.layout.layout_egg_small_appwidget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggSmallAppwidgetViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its search, so a break leaves id on the missing view. With
    // rlPetContainer absent, for example, ivBackground and ivEgg pass and the message names
    // id/rlPetContainer.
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
      // findChildViewById searches below the root, and the root itself is bound through the cast
      // further down. A view with this id that is not a RelativeLayout fails the cast here.
      RelativeLayout rlPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPetContainer == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new LayoutEggSmallAppwidgetViewBinding((RelativeLayout) rootView, ivBackground, ivEgg,
          rlPetContainer, tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
