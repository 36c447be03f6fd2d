/*
 * Binds the app-update dialog layout to five typed final view references under a ConstraintLayout
 * root. inflate loads the layout and calls bind, which resolves the children starting with
 * ivDownload and ending with tvTitle; the binding is built only when all five exist, and otherwise
 * bind throws a NullPointerException with the missing id's name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

public final class LayoutAppUpdateDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ShapeFrameLayout confirmLayout;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the given views unchanged; the non-null promise of each field holds only if the caller
   * keeps it, as bind does.
   */
  public LayoutAppUpdateDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadImage, @NonNull ShapeFrameLayout confirmLayout,
      @NonNull ShapeLinearLayout contentLayout, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.confirmLayout = confirmLayout;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppUpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppUpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, which needs
    // parent non-null in that case.
    View root = inflater.inflate(R.layout.layout_app_update_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppUpdateDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if ivDownload and sflConfirm are found but sllContentLayout is not, id is
    // R.id.sllContentLayout at the break and the remaining two lookups never run.
    missingId: {
      id = R.id.ivDownload;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.sflConfirm;
      ShapeFrameLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.sllContentLayout;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new LayoutAppUpdateDialogFragmentBinding((ConstraintLayout) rootView, downloadImage,
          confirmLayout, contentLayout, descText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
