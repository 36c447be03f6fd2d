/*
 * Binds the fwindow_incubate layout to typed references: a FrameLayout root, three ImageViews, an
 * SVGAImageView and a TextView. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each child by ID and hands all of them to the constructor, so the six final
 * fields are set together and never reassigned. If any child is absent, no binding is created and
 * bind throws an error that names the missing ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FwindowIncubateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final SVGAImageView svgaEgg;

  @NonNull
  public final TextView tvIncubate;

  public FwindowIncubateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClock,
      @NonNull ImageView ivClose, @NonNull ImageView ivShadow, @NonNull SVGAImageView svgaEgg,
      @NonNull TextView tvIncubate) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.svgaEgg = svgaEgg;
    this.tvIncubate = tvIncubate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwindowIncubateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to turn them into layout
    // params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwindowIncubateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only to build the root's layout params, so attaching is left to
    // addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fwindow_incubate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwindowIncubateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out on the first null leaves id
    // naming that view: if ivClock is found but ivClose is not, id is R.id.ivClose and the error
    // reports that name.
    missingId: {
      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.svgaEgg;
      SVGAImageView svgaEgg = ViewBindings.findChildViewById(rootView, id);
      if (svgaEgg == null) {
        break missingId;
      }

      id = R.id.tvIncubate;
      TextView tvIncubate = ViewBindings.findChildViewById(rootView, id);
      if (tvIncubate == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new FwindowIncubateBinding((FrameLayout) rootView, ivClock, ivClose, ivShadow, svgaEgg,
          tvIncubate);
    }
    // This point is reached only by a break, so id always holds the ID of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
