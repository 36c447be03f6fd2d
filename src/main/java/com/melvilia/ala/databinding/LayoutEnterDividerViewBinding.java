/*
 * Wraps a layout with no child views to look up, so bind only checks and casts the root it is
 * given. Both inflate overloads pass the inflated view straight to bind.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

/**
 * Binding whose root element is a {@link ShapeView}.
 */
public final class LayoutEnterDividerViewBinding implements ViewBinding {
  @NonNull
  public final ShapeView rootView;

  public LayoutEnterDividerViewBinding(@NonNull ShapeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterDividerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterDividerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_enter_divider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterDividerViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null root fail
    // with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ShapeView fails this cast with ClassCastException.
    return new LayoutEnterDividerViewBinding((ShapeView) rootView);
  }
}
