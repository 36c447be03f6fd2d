/*
 * Gives typed access to a floating view layout: a FrameLayout root containing FrameLayout
 * containers, two ImageViews and a TextureRenderView. Both inflate overloads load the
 * layout_pin_tutorial_floating_view resource and delegate to bind. bind resolves seven children by
 * id in declaration order and throws a NullPointerException naming the first one it cannot find. A
 * binding built this way holds every view non-null, and its fields never change after
 * construction.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnolia.player.view.TextureRenderView;
import com.melvilia.ala.R;

public final class LayoutTorreFenFloatingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A child found by id under the root, distinct from rootView although both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final TextureRenderView renderView;

  @NonNull
  public final FrameLayout renderViewContainer;

  @NonNull
  public final FrameLayout sflAudio;

  public LayoutTorreFenFloatingViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout flClose, @NonNull ImageView ivAudio,
      @NonNull ImageView ivPlayState, @NonNull TextureRenderView renderView,
      @NonNull FrameLayout renderViewContainer, @NonNull FrameLayout sflAudio) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flClose = flClose;
    this.ivAudio = ivAudio;
    this.ivPlayState = ivPlayState;
    this.renderView = renderView;
    this.renderViewContainer = renderViewContainer;
    this.sflAudio = sflAudio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTorreFenFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTorreFenFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is layout_pin_tutorial_floating_view. Passing false returns the root
    // itself, and the addView below attaches it only when asked, with a non-null parent required.
    View root = inflater.inflate(R.layout.layout_pin_tutorial_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTorreFenFloatingViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The seven lookups run from contentLayout to sflAudio, and id is updated before each one. If
    // both ivAudio and sflAudio are absent, only ivAudio is reported, since the block exits at the
    // first null.
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flClose;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivPlayState;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.renderView;
      // The lookup result is assigned as a TextureRenderView, so a view of another type under this
      // id fails with ClassCastException at this assignment rather than with the missing-view
      // message.
      TextureRenderView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.renderViewContainer;
      FrameLayout renderViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (renderViewContainer == null) {
        break missingId;
      }

      id = R.id.sflAudio;
      FrameLayout sflAudio = ViewBindings.findChildViewById(rootView, id);
      if (sflAudio == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven children resolve. A root of another
      // type throws ClassCastException here.
      return new LayoutTorreFenFloatingViewBinding((FrameLayout) rootView, contentLayout,
          flClose, ivAudio, ivPlayState, renderView, renderViewContainer, sflAudio);
    }
    // Reached only through a break, so id is the resource id of the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
