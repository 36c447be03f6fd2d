/*
 * Binds the small pet widget item layout: a RelativeLayout root holding a RoundImageView and a
 * ViewFlipper. inflate builds the root and passes it to bind, which finds both children by ID. The
 * binding is built only if both exist; otherwise bind throws with the missing view's resource
 * name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutPetSmallWidgetItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivImage;

  @NonNull
  public final ViewFlipper viewFlipper;

  public LayoutPetSmallWidgetItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivImage, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetSmallWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetSmallWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the returned root
    // is the item view itself.
    View root = inflater.inflate(R.layout.layout_pet_small_widget_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetSmallWidgetItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // ivImage is checked before viewFlipper, so if both are absent the message names ivImage; if
    // only viewFlipper is absent, id still holds R.id.viewFlipper when the block is left.
    missingId: {
      id = R.id.ivImage;
      RoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new LayoutPetSmallWidgetItemViewBinding((RelativeLayout) rootView, ivImage,
          viewFlipper);
    }
    // Resolves the ID recorded at the failing step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
