/*
 * Wraps the edit_place_item_view layout, whose root is a ConstraintLayout, in an object that
 * exposes that root and six descendants as final typed fields. Creation runs inflate, then bind,
 * then the constructor; bind can also be given an already inflated tree. A missing descendant
 * stops bind before construction with a NullPointerException carrying that id's resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class EditPlaceItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * icon and ivEdit share the ImageView type and are told apart only by their ids, R.id.icon and
   * R.id.ivEdit.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvType;

  /**
   * Held as a plain View, so no subtype is required of the view with id viewEdit.
   */
  @NonNull
  public final View viewEdit;

  public EditPlaceItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivEdit, @NonNull LinearLayout llContent, @NonNull TextView tvAddress,
      @NonNull TextView tvType, @NonNull View viewEdit) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivEdit = ivEdit;
    this.llContent = llContent;
    this.tvAddress = tvAddress;
    this.tvType = tvType;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPlaceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPlaceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the ConstraintLayout itself; attaching,
    // if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.edit_place_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPlaceItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run icon, ivEdit, llContent, tvAddress, tvType, viewEdit. When several views are
    // absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.viewEdit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      return new EditPlaceItemViewBinding((ConstraintLayout) rootView, icon, ivEdit, llContent,
          tvAddress, tvType, viewEdit);
    }
    // Converts the numeric id into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
