/*
 * Maps the dialog_search_user_new layout onto a holder with ten named children under a
 * ShapeLinearLayout root. inflate creates the tree, optionally adds it to a parent, and hands the
 * root to bind. bind looks each child up in a fixed order. It either returns a binding with every
 * reference set or throws one NullPointerException naming the first id it could not find. The
 * class keeps no state beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

/**
 * Instances are only meant to come from bind or inflate, which guarantee every field below is
 * non-null; calling the public constructor directly skips that check.
 */
public final class DialogSearchUserNewBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout cslSelf;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final Space navigationBarView;

  /**
   * RecyclerView reference; this binding does not set an adapter or layout manager, so the caller
   * must do that before any rows appear.
   */
  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final Space statusBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvIDTitle;

  @NonNull
  public final ShapeTextView tvShareSelf;

  public DialogSearchUserNewBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeConstraintLayout cslSelf, @NonNull ShapeEditText etContent,
      @NonNull ImageView ivCopy, @NonNull Space navigationBarView, @NonNull RecyclerView rcv,
      @NonNull Space statusBarView, @NonNull TextView tvCancel, @NonNull TextView tvID,
      @NonNull TextView tvIDTitle, @NonNull ShapeTextView tvShareSelf) {
    this.rootView = rootView;
    this.cslSelf = cslSelf;
    this.etContent = etContent;
    this.ivCopy = ivCopy;
    this.navigationBarView = navigationBarView;
    this.rcv = rcv;
    this.statusBarView = statusBarView;
    this.tvCancel = tvCancel;
    this.tvID = tvID;
    this.tvIDTitle = tvIDTitle;
    this.tvShareSelf = tvShareSelf;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchUserNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchUserNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so the parent only shapes layout params; the separate
    // addView below is the only place the view is attached.
    View root = inflater.inflate(R.layout.dialog_search_user_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchUserNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ten lookups follow, in the order cslSelf, etContent, ivCopy, navigationBarView, rcv,
      // statusBarView, tvCancel, tvID, tvIDTitle, tvShareSelf. id is reassigned before each one,
      // so after a break it holds the id that failed.
      id = R.id.cslSelf;
      ShapeConstraintLayout cslSelf = ViewBindings.findChildViewById(rootView, id);
      if (cslSelf == null) {
        break missingId;
      }

      id = R.id.etContent;
      ShapeEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      Space statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // For example, if the first seven views are present and tvID is absent, the block breaks
      // here with id equal to R.id.tvID, and tvIDTitle and tvShareSelf are never looked up.
      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvIDTitle;
      TextView tvIDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIDTitle == null) {
        break missingId;
      }

      id = R.id.tvShareSelf;
      ShapeTextView tvShareSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvShareSelf == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds; if the layout's root is not a
      // ShapeLinearLayout, this throws ClassCastException rather than the missing-view exception.
      return new DialogSearchUserNewBinding((ShapeLinearLayout) rootView, cslSelf, etContent, ivCopy,
          navigationBarView, rcv, statusBarView, tvCancel, tvID, tvIDTitle, tvShareSelf);
    }
    // Reached only through a break, so id is always the last id assigned inside the block, turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
