/*
 * Binds the app-review dialog layout to five typed final view references under a ShapeLinearLayout
 * root. Inflation goes through inflate, which defers to bind; bind resolves the children in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutAppReviewDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeFrameLayout cancelLayout;

  @NonNull
  public final ShapeFrameLayout confirmLayout;

  /**
   * Bound from R.id.svgaImage and typed SVGAImageView; a view of another type at that id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public LayoutAppReviewDialogFragmentBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeFrameLayout cancelLayout, @NonNull ShapeFrameLayout confirmLayout,
      @NonNull SVGAImageView svgaImage, @NonNull TextView descText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.confirmLayout = confirmLayout;
    this.svgaImage = svgaImage;
    this.descText = descText;
    this.titleText = titleText;
  }

  /**
   * Returns the ShapeLinearLayout that bind cast the root to, narrowing the interface's View
   * return type.
   */
  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppReviewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppReviewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but attach stays false; the manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_app_review_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppReviewDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break can come from any of the five checks and always jumps to the throw, with id naming
    // the check that failed, for example R.id.svgaImage when only that view is absent.
    missingId: {
      id = R.id.sflCancel;
      ShapeFrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.sflConfirm;
      ShapeFrameLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.svgaImage;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the root must be a ShapeLinearLayout for the cast.
      return new LayoutAppReviewDialogFragmentBinding((ShapeLinearLayout) rootView, cancelLayout,
          confirmLayout, svgaImage, descText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
