/*
 * Wraps a layout whose root is a single TextView, so the binding holds only that root and bind
 * does no child lookups. inflate loads the coin increase tips layout and passes its root to bind.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvilia.ala.R;

public final class LayoutCoinIncreaseTipsBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutCoinIncreaseTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinIncreaseTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinIncreaseTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the TextView itself as the returned view.
    View root = inflater.inflate(R.layout.layout_coin_increase_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinIncreaseTipsBinding bind(@NonNull View rootView) {
    // bind only checks for null and casts; a root that is not a TextView fails with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCoinIncreaseTipsBinding((TextView) rootView);
  }
}
