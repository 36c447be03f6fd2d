/*
 * Binds the layout_load_more_item layout, whose FrameLayout root is the only view it exposes,
 * under both rootView and loadMoreViewRoot. No child lookup runs, so bind only checks for null and
 * casts.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrovio.base.R;

public final class LayoutLoadMoreItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreViewRoot;

  public LayoutLoadMoreItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreViewRoot) {
    this.rootView = rootView;
    this.loadMoreViewRoot = loadMoreViewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is attached by addView solely when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreItemBinding bind(@NonNull View rootView) {
    // This check is needed because the annotation is not enforced and casting null succeeds, which
    // would yield a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields; a non-FrameLayout root throws ClassCastException here.
    FrameLayout loadMoreViewRoot = (FrameLayout) rootView;

    return new LayoutLoadMoreItemBinding((FrameLayout) rootView, loadMoreViewRoot);
  }
}
