/*
 * Binds the congrats obtain dialog fragment layout, whose ConstraintLayout root holds four
 * ImageViews, a Space and a TextView. inflate loads the layout and passes the root to bind, and
 * bind resolves the six children by id in the order ivBgAnim, ivClose, ivImage, ivTitle, spaceTop,
 * tvAction. The binding is built only when all six exist; otherwise a NullPointerException names
 * the first one missing.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutCongratsObtainDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgAnim;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvAction;

  /**
   * Stores the references only; no lookup or check happens here.
   */
  public LayoutCongratsObtainDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBgAnim, @NonNull ImageView ivClose, @NonNull ImageView ivImage,
      @NonNull ImageView ivTitle, @NonNull Space spaceTop, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.ivBgAnim = ivBgAnim;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivTitle = ivTitle;
    this.spaceTop = spaceTop;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCongratsObtainDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attaching off, so the root comes back without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCongratsObtainDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the ConstraintLayout itself, which bind later casts;
    // attaching is done separately.
    View root = inflater.inflate(R.layout.layout_congrats_obtain_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCongratsObtainDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivBgAnim;
      ImageView ivBgAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAnim == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      // The Space is required like any other view: if the layout lacks spaceTop, bind throws even
      // though a Space draws nothing.
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new LayoutCongratsObtainDialogFragmentBinding((ConstraintLayout) rootView, ivBgAnim,
          ivClose, ivImage, ivTitle, spaceTop, tvAction);
    }
    // Only reached after a break; id holds the failed lookup, for example R.id.ivTitle when
    // ivBgAnim, ivClose and ivImage were found but ivTitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
