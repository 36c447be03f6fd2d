/*
 * Binds the layout_pet_medium_preview layout, a RelativeLayout root with one background image, to
 * typed fields. The inflate overloads inflate it and call bind, which finds the image by id and
 * throws with the id's name if it is absent.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPetMediumPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Only stores the two references; bind makes sure neither is null.
   */
  public LayoutPetMediumPreviewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBackground) {
    this.rootLayout = rootLayout;
    this.ivBackground = ivBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPetMediumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetMediumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root as the inflated layout rather than parent; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pet_medium_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetMediumPreviewBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, this breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutPetMediumPreviewBinding((RelativeLayout) rootView, ivBackground);
    }
    // Turns the missing id into a name of the form package:id/ivBackground for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
