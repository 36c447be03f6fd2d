/*
 * Binds a permission row with icon, title, description, status text, grant-status text, grant
 * button and divider. inflate creates R.layout.item_permission_auth and passes the root to bind.
 * Unlike the other row bindings, bind casts the root first and keeps it in two fields, rootView
 * and root. Each child is then found in order, and the first missing one stops bind with a
 * NullPointerException naming its id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class ItemPermissionAuthBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns both from the one inflated root view.
   */
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ShapeTextView tvGrant;

  @NonNull
  public final TextView tvGrantStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public ItemPermissionAuthBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout root, @NonNull MaterialDivider divider, @NonNull ImageView iv,
      @NonNull TextView tvDesc, @NonNull ShapeTextView tvGrant, @NonNull TextView tvGrantStatus,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.root = root;
    this.divider = divider;
    this.iv = iv;
    this.tvDesc = tvDesc;
    this.tvGrant = tvGrant;
    this.tvGrantStatus = tvGrantStatus;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind receives the row root; attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_permission_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when all child views are present.
      ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

      // The divider field is filled from the dv id; the view must be a MaterialDivider or the
      // assignment throws ClassCastException.
      id = R.id.dv;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGrant;
      // The grant button must be a ShapeTextView; any other view type under this id fails with
      // ClassCastException.
      ShapeTextView tvGrant = ViewBindings.findChildViewById(rootView, id);
      if (tvGrant == null) {
        break missingId;
      }

      id = R.id.tvGrantStatus;
      TextView tvGrantStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // If only this last lookup fails, id still holds R.id.tvTitle, so the error names tvTitle
      // although the six earlier views were found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, and root holds the same object, so both fields end up
      // pointing at one view.
      return new ItemPermissionAuthBinding((ShapeConstraintLayout) rootView, root, divider, iv,
          tvDesc, tvGrant, tvGrantStatus, tvStatus, tvTitle);
    }
    // Converts the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
