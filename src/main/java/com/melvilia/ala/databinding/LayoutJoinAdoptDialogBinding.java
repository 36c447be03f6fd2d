/*
 * Holds typed references to the child views of R.layout.layout_join_adopt_dialog so callers can
 * reach them without repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind, and bind can also be called on a root that was inflated elsewhere. bind resolves
 * nine child views by id in a fixed order. It either builds the object or throws an exception
 * naming the first id it could not find. Every field is final and is set once by the constructor.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

public final class LayoutJoinAdoptDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ShapeLinearLayout inputLayout;

  @NonNull
  public final View keyboardView;

  @NonNull
  public final LoadingButton loadingButton;

  @NonNull
  public final View navigationBarView;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWhatJoinAdopt;

  /**
   * Stores the views exactly as given and checks none of them. Only bind guarantees that each view
   * was found, so code calling this constructor directly must supply non-null views itself.
   */
  public LayoutJoinAdoptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull EditText etInput,
      @NonNull ShapeLinearLayout inputLayout, @NonNull View keyboardView,
      @NonNull LoadingButton loadingButton, @NonNull View navigationBarView,
      @NonNull TextView tvNoResult, @NonNull TextView tvTitle, @NonNull TextView tvWhatJoinAdopt) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etInput = etInput;
    this.inputLayout = inputLayout;
    this.keyboardView = keyboardView;
    this.loadingButton = loadingButton;
    this.navigationBarView = navigationBarView;
    this.tvNoResult = tvNoResult;
    this.tvTitle = tvTitle;
    this.tvWhatJoinAdopt = tvWhatJoinAdopt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinAdoptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the layout_* attributes of its root element are
    // not turned into LayoutParams. The caller has to supply them when it later adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinAdoptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added by hand. Inflating with attach set to true
    // would return the parent rather than the layout's root, and bind needs the root. The parent
    // is still used to build the root's LayoutParams. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_join_adopt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinAdoptDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, so reaching the return means
    // all nine views were found. If several views are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ShapeLinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWhatJoinAdopt;
      TextView tvWhatJoinAdopt = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatJoinAdopt == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Passing a root of any
      // other type throws ClassCastException here.
      return new LayoutJoinAdoptDialogBinding((LinearLayout) rootView, contentLayout, etInput,
          inputLayout, keyboardView, loadingButton, navigationBarView, tvNoResult, tvTitle,
          tvWhatJoinAdopt);
    }
    // getResourceName gives the full resource name in the form package:id/entry. A missing etInput
    // is therefore reported as something ending in :id/etInput rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
