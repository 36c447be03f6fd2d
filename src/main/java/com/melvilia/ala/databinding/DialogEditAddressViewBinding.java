/*
 * Exposes the views of dialog_edit_address_view as final fields: a ConstraintLayout root with two
 * LinearLayout rows, two text labels and one more plain view. bind does the work, finding each
 * child under the given root by id and building the binding. The inflate overloads only create the
 * tree first. A failed lookup stops bind before any object is made.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class DialogEditAddressViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout sflCancel;

  @NonNull
  public final LinearLayout slEdit;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final View view;

  public DialogEditAddressViewBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout sflCancel, @NonNull LinearLayout slEdit,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull View view) {
    this.root = root;
    this.sflCancel = sflCancel;
    this.slEdit = slEdit;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.dialog_edit_address_view fixes which layout is inflated, and bind then relies on
    // that layout containing every id it looks up.
    View root = inflater.inflate(R.layout.dialog_edit_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAddressViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Ids are checked in field order, so the first one absent among sflCancel, slEdit, tvDelete,
      // tvEdit and view is the one reported.
      id = R.id.sflCancel;
      LinearLayout sflCancel = ViewBindings.findChildViewById(rootView, id);
      if (sflCancel == null) {
        break missingId;
      }

      id = R.id.slEdit;
      LinearLayout slEdit = ViewBindings.findChildViewById(rootView, id);
      if (slEdit == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The id named view is read as a plain View, so a view of any class with that id passes this
      // check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogEditAddressViewBinding((ConstraintLayout) rootView, sflCancel, slEdit,
          tvDelete, tvEdit, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
