/*
 * Wraps the small pet preview layout in a binding that holds only its RelativeLayout root and no
 * child views. inflate builds the root from the layout resource, and bind wraps it after a null
 * check.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvilia.ala.R;

public final class LayoutPetSmallPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LayoutPetSmallPreviewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent separately; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_pet_small_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetSmallPreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; a root that is not a RelativeLayout fails here with
    // ClassCastException.
    return new LayoutPetSmallPreviewBinding((RelativeLayout) rootView);
  }
}
