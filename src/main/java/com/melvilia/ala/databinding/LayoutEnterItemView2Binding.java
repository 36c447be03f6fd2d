/*
 * Binds the enter item layout, a LinearLayout root, to six typed children: a right FrameLayout,
 * left and right ImageViews, an SVGAImageView, and right and title TextViews. Views are created by
 * inflate or supplied to bind, which looks up each id and throws on the first one absent, so a
 * returned binding has every field set.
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

public final class LayoutEnterItemView2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SVGAImageView rightSvgaIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are positional. leftIcon and rightIcon share a type, as do rightText and titleText,
   * so swapping either pair at a call site compiles but assigns the wrong view.
   */
  public LayoutEnterItemView2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rightLayout, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull SVGAImageView rightSvgaIcon, @NonNull TextView rightText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rightLayout = rightLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightSvgaIcon = rightSvgaIcon;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps bind working on the inflated root; if
    // attachToParent is true the root is added next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_enter_item_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterItemView2Binding bind(@NonNull View rootView) {
    // The first child view that is not found is reported below.
    int id;
    missingId: {
      // id is updated before every lookup, so the break reports the failing one: with
      // flRightLayout and ivLeftIcon present but ivRightIcon absent, the error names ivRightIcon.
      id = R.id.flRightLayout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The result is assigned as an SVGAImageView, so the view under ivRightSVGAIcon must be that
      // class or a subclass; a view of another type fails with ClassCastException.
      id = R.id.ivRightSVGAIcon;
      SVGAImageView rightSvgaIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightSvgaIcon == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutEnterItemView2Binding((LinearLayout) rootView, rightLayout, leftIcon,
          rightIcon, rightSvgaIcon, rightText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
