/*
 * Binds the acquire-prop result dialog layout, rooted in a FrameLayout, to eight typed final view
 * references. inflate loads the layout and defers to bind, which fetches each required child in a
 * fixed order and builds the object only if all eight exist. The first child not found stops the
 * search and becomes the subject of a NullPointerException; later children are never looked up.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutAcquirePropResultDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeView contentBackground;

  @NonNull
  public final FrameLayout keepItLayout;

  @NonNull
  public final FrameLayout useItLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView propImage;

  /**
   * Bound from R.id.srlPropLayout and typed as ShapeRelativeLayout, so the view at that id must be
   * one or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout propLayout;

  @NonNull
  public final ShapeTextView numberBadge;

  @NonNull
  public final TextView getTipsText;

  public LayoutAcquirePropResultDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeView contentBackground, @NonNull FrameLayout keepItLayout,
      @NonNull FrameLayout useItLayout, @NonNull ImageView closeImage,
      @NonNull ImageView propImage, @NonNull ShapeRelativeLayout propLayout,
      @NonNull ShapeTextView numberBadge, @NonNull TextView getTipsText) {
    this.rootView = rootView;
    this.contentBackground = contentBackground;
    this.keepItLayout = keepItLayout;
    this.useItLayout = useItLayout;
    this.closeImage = closeImage;
    this.propImage = propImage;
    this.propLayout = propLayout;
    this.numberBadge = numberBadge;
    this.getTipsText = getTipsText;
  }

  /**
   * Returns the same FrameLayout that bind cast the root to, typed narrower than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAcquirePropResultDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAcquirePropResultDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_acquire_prop_result_dialog_fragment, parent, false
    );
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAcquirePropResultDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control leaves this block either by the return at its end or by a break, and only a break
    // reaches the throw. Example: if only tvGetTips is absent, the first seven lookups pass, id
    // ends as R.id.tvGetTips, and the message names it.
    missingId: {
      id = R.id.contentBackground;
      ShapeView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.flKeepIt;
      FrameLayout keepItLayout = ViewBindings.findChildViewById(rootView, id);
      if (keepItLayout == null) {
        break missingId;
      }

      id = R.id.flUseIt;
      FrameLayout useItLayout = ViewBindings.findChildViewById(rootView, id);
      if (useItLayout == null) {
        break missingId;
      }

      // The same R.id.ivClose appears in other layouts here; the search is scoped to rootView, so
      // it picks this layout's view.
      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivPropImage;
      ImageView propImage = ViewBindings.findChildViewById(rootView, id);
      if (propImage == null) {
        break missingId;
      }

      id = R.id.srlPropLayout;
      ShapeRelativeLayout propLayout = ViewBindings.findChildViewById(rootView, id);
      if (propLayout == null) {
        break missingId;
      }

      id = R.id.stvNumber;
      ShapeTextView numberBadge = ViewBindings.findChildViewById(rootView, id);
      if (numberBadge == null) {
        break missingId;
      }

      id = R.id.tvGetTips;
      TextView getTipsText = ViewBindings.findChildViewById(rootView, id);
      if (getTipsText == null) {
        break missingId;
      }

      return new LayoutAcquirePropResultDialogFragmentBinding((FrameLayout) rootView,
          contentBackground, keepItLayout, useItLayout, closeImage, propImage, propLayout,
          numberBadge, getTipsText);
    }
    // Only reached after a break, when id still names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
