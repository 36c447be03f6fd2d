/*
 * Binds the layout_simple_state_view content into a container the caller supplies, which also
 * serves as the binding's root. The content includes loading and state LinearLayouts, a progress
 * bar, an image and three TextViews for loading text, a title and a description. inflate attaches
 * the layout to the container first, then bind resolves all seven children under that container,
 * so a holder exists only when every one of them is present.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.base.R;

public final class LayoutSimpleStateViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTipsDesc;

  @NonNull
  public final TextView tvTipsTitle;

  public LayoutSimpleStateViewBinding(@NonNull View rootView, @NonNull ImageView ivState,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingPb,
      @NonNull LinearLayout stateLayout, @NonNull TextView tvLoading,
      @NonNull TextView tvTipsDesc, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.stateLayout = stateLayout;
    this.tvLoading = tvLoading;
    this.tvTipsDesc = tvTipsDesc;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This is checked at run time because the views are bound through parent; a null parent is
    // rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_simple_state_view, parent);
    // Binding the parent rather than an inflated root means rootView is the caller's ViewGroup,
    // and lookups search everything under it, not just the views this call added.
    return bind(parent);
  }

  @NonNull
  public static LayoutSimpleStateViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from ivState to tvTipsTitle; the first null leaves id on that
    // view's ID and no later lookup runs. E.g. with only tvTipsDesc missing, six lookups run and
    // the message names tvTipsDesc.
    missingId: {
      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvTipsDesc;
      TextView tvTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDesc == null) {
        break missingId;
      }

      id = R.id.tvTipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View works as the root as long as all seven IDs
      // resolve under it.
      return new LayoutSimpleStateViewBinding(rootView, ivState, loadingLayout, loadingPb,
          stateLayout, tvLoading, tvTipsDesc, tvTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
