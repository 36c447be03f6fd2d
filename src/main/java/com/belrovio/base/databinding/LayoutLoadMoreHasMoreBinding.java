/*
 * Binds the layout_load_more_has_more layout, a FrameLayout root holding a single ProgressBar
 * found under the loading_pb ID. Both inflate overloads funnel into bind, so a layout lacking that
 * ID fails at creation with its resource name rather than leaving a null field.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.base.R;

public final class LayoutLoadMoreHasMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingPb;

  public LayoutLoadMoreHasMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_load_more_has_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreHasMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every missing-view case share the one throw below; with a single
    // lookup, a missing progress bar is the only way to reach it.
    missingId: {
      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      return new LayoutLoadMoreHasMoreBinding((FrameLayout) rootView, loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
