/*
 * Binds one pet selection item layout, a LinearLayout root with an image, a name label, two
 * ShapeView backgrounds, a ShapeFrameLayout and a VapAnimView as children. inflate builds
 * R.layout.layout_select_pet_item_view and passes the root to bind, which looks up all six
 * children in order and throws naming the first one that is missing.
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
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutSelectPetItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ShapeView normalBackground;

  @NonNull
  public final ShapeView selectedBackground;

  @NonNull
  public final ShapeFrameLayout sflSelected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VapAnimView vapAnimView;

  /**
   * normalBackground and selectedBackground are both ShapeView and adjacent, so swapping them
   * still compiles but exchanges the two views.
   */
  public LayoutSelectPetItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull ShapeView normalBackground,
      @NonNull ShapeView selectedBackground, @NonNull ShapeFrameLayout sflSelected,
      @NonNull TextView tvName, @NonNull VapAnimView vapAnimView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.normalBackground = normalBackground;
    this.selectedBackground = selectedBackground;
    this.sflSelected = sflSelected;
    this.tvName = tvName;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectPetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root's layout_ attributes go unresolved; the three-argument
    // form with a parent and false keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectPetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item root instead of the parent, and a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_select_pet_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectPetItemViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A failed lookup breaks out with id still set to it; if tvName and vapAnimView were both
    // absent, tvName would be reported, since it is checked first.
    missingId: {
      id = R.id.ivImage;
      // The local type decides the expected class, so a view of another class under this id throws
      // ClassCastException rather than counting as missing.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.normalBackground;
      ShapeView normalBackground = ViewBindings.findChildViewById(rootView, id);
      if (normalBackground == null) {
        break missingId;
      }

      id = R.id.selectedBackground;
      ShapeView selectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackground == null) {
        break missingId;
      }

      id = R.id.sflSelected;
      ShapeFrameLayout sflSelected = ViewBindings.findChildViewById(rootView, id);
      if (sflSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VapAnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and runs only after all six children were found.
      return new LayoutSelectPetItemViewBinding((LinearLayout) rootView, ivImage, normalBackground,
          selectedBackground, sflSelected, tvName, vapAnimView);
    }
    // For example, this yields "com.melvilia.ala:id/vapAnimView" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
