/*
 * Binds the layout_loading_dialog_fragment layout, a LinearLayout root holding a ProgressBar and a
 * TextView for loading text. Either inflate overload builds the view tree and passes its root to
 * bind, which finds both children by their IDs and builds the holder only when both exist.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.base.R;

public final class LayoutLoadingDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView tvLoading;

  public LayoutLoadingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingPb, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and has no container layout params, so placing
    // it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent affects only layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_loading_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loading_pb is looked up first, so when neither child exists the thrown message names
      // loading_pb, not tv_loading.
      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException even when
      // both children are found.
      return new LayoutLoadingDialogFragmentBinding((LinearLayout) rootView, loadingPb, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
