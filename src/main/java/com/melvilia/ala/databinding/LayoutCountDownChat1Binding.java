/*
 * Wraps a layout whose only view is its root ShapeTextView, so no child lookups happen. inflate
 * loads the count down chat1 layout and bind wraps whatever root it receives.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class LayoutCountDownChat1Binding implements ViewBinding {
  @NonNull
  public final ShapeTextView rootView;

  public LayoutCountDownChat1Binding(@NonNull ShapeTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountDownChat1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountDownChat1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.layout_count_down_chat1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountDownChat1Binding bind(@NonNull View rootView) {
    // bind only rejects null and casts; a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCountDownChat1Binding((ShapeTextView) rootView);
  }
}
