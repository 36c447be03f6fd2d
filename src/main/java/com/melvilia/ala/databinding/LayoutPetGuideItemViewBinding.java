/*
 * Binds a small layout_pet_guide_item_view tree: a LinearLayout root holding an ImageView and a
 * TextView. inflate builds the tree and bind resolves ivImage, then tvText, failing on the first
 * one absent.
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

import com.melvilia.ala.R;

public final class LayoutPetGuideItemViewBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ImageView ivImage;

  @NonNull public final TextView tvText;

  public LayoutPetGuideItemViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootLayout = rootLayout;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPetGuideItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetGuideItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; with attachToParent true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.layout_pet_guide_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetGuideItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivImage;
      // The generic lookup casts at this assignment, so a non-ImageView carrying this id throws
      // ClassCastException.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding any other root type throws ClassCastException
      // even when both children exist.
      return new LayoutPetGuideItemViewBinding((LinearLayout) rootView, ivImage, tvText);
    }
    // If ivImage is present but tvText is not, id is R.id.tvText and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
