/*
 * Binds the layout_enter_item_view layout to typed fields. inflate expands
 * R.layout.layout_enter_item_view and hands the tree to bind. bind looks up six child views by id
 * and stores them, with the LinearLayout root, in a holder whose fields never change after
 * construction. The lookups run in a fixed order, and the first one that fails ends the bind with
 * a NullPointerException, so a caller of bind gets either a complete binding or none.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life; binding another tree needs a new instance.
 */
public final class LayoutEnterItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRightLayout;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  /**
   * Filled from the id R.id.ivRightSVGAIcon, whose capitalisation differs from this field's name.
   */
  @NonNull
  public final SVGAImageView ivRightSvgaIcon;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  public LayoutEnterItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRightLayout, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivRightIcon, @NonNull SVGAImageView ivRightSvgaIcon,
      @NonNull TextView tvRightText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flRightLayout = flRightLayout;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.ivRightSvgaIcon = ivRightSvgaIcon;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and
    // attachToRoot stays false. Attaching is done by the explicit addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_enter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.flRightLayout;
      FrameLayout flRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flRightLayout == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ivRightSVGAIcon;
      SVGAImageView ivRightSvgaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSvgaIcon == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEnterItemViewBinding((LinearLayout) rootView, flRightLayout, ivLeftIcon,
          ivRightIcon, ivRightSvgaIcon, tvRightText, tvTitle);
    }
    // Example: if flRightLayout is found but ivLeftIcon is absent, id still holds R.id.ivLeftIcon,
    // the message names that resource in package:type/entry form, and the four later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
