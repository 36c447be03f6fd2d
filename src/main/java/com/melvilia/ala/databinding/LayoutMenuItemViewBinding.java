/*
 * Gives typed access to the views of layout_menu_item_view: a FrameLayout image container, two
 * ImageViews, a ShapeTextView, an SVGAImageView and a title TextView, all under a RelativeLayout
 * root. inflate creates the tree and attaches it if asked, then bind looks up all six ids in
 * order. bind builds the binding only when each view is found; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutMenuItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ShapeTextView stvDot;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without validation; use bind or inflate to get views checked against the
   * tree.
   */
  public LayoutMenuItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView ivDot, @NonNull ImageView ivImage,
      @NonNull ShapeTextView stvDot, @NonNull SVGAImageView svgaImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivDot = ivDot;
    this.ivImage = ivImage;
    this.stvDot = stvDot;
    this.svgaImage = svgaImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches the root nor gives it parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the tree is fully inflated before it
    // joins parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run in this order: imageContainer, ivDot, ivImage, stvDot, svgaImage, tvTitle. If
    // stvDot and tvTitle are both missing, the break happens at stvDot, so id holds R.id.stvDot
    // and tvTitle is never looked up.
    missingId: {
      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.stvDot;
      ShapeTextView stvDot = ViewBindings.findChildViewById(rootView, id);
      if (stvDot == null) {
        break missingId;
      }

      id = R.id.svgaImage;
      // The lookup's generic return type is taken from the declared variable. A view with this id
      // but of another type fails with ClassCastException at this assignment, not at the null
      // check.
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all six views found; the root cast requires a RelativeLayout.
      return new LayoutMenuItemViewBinding((RelativeLayout) rootView, imageContainer, ivDot, ivImage,
          stvDot, svgaImage, tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, in place of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
