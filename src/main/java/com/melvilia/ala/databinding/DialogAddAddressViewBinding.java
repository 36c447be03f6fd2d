/*
 * Wraps the dialog_add_address_view layout as one object with a final field per view: a
 * ConstraintLayout root holding a close icon, a title, a RecyclerView and two further views.
 * Inflating goes through inflate, which creates the tree and passes it to bind. bind resolves each
 * child by id and constructs the binding only when all five are found, so a binding it returns
 * never holds a null from a lookup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class DialogAddAddressViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPlace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  public DialogAddAddressViewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvPlace, @NonNull TextView tvTitle, @NonNull View view) {
    this.root = root;
    this.clBottom = clBottom;
    this.ivClose = ivClose;
    this.rvPlace = rvPlace;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAddAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.dialog_add_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddAddressViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order, so when several views are missing the exception names the first
    // one. For example, with clBottom present and ivClose absent, id still holds R.id.ivClose at
    // the break.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvPlace;
      RecyclerView rvPlace = ViewBindings.findChildViewById(rootView, id);
      if (rvPlace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddAddressViewBinding((ConstraintLayout) rootView, clBottom, ivClose,
          rvPlace, tvTitle, view);
    }
    // getResourceName gives the full resource name, so the message ends in something like
    // id/ivClose rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
