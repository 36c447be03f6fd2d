/*
 * Wraps the inflated quick recall dialog layout and keeps direct references to its six required
 * child views. Either inflate overload builds the view tree and hands it to bind, which looks up
 * each child by id in a fixed order. It creates the binding only when every lookup succeeds, and
 * otherwise throws with the first absent id. All fields are final, so one binding stays tied to
 * one view tree.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

public final class LayoutQuickRecallDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ShapeLinearLayout sllCoin;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only stores the references and does no lookup or checks of its own; bind is the path that
   * confirms each view exists under the root.
   */
  public LayoutQuickRecallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull ShapeLinearLayout sllCoin, @NonNull TextView tvCoin,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.sllCoin = sllCoin;
    this.tvCoin = tvCoin;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickRecallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickRecallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes inflate return the
    // layout's own root, not the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_quick_recall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickRecallDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.sllCoin;
      ShapeLinearLayout sllCoin = ViewBindings.findChildViewById(rootView, id);
      if (sllCoin == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new LayoutQuickRecallDialogBinding((RelativeLayout) rootView, contentLayout, ivClose,
          ivImage, sllCoin, tvCoin, tvDesc);
    }
    // getResourceName returns the full "package:id/name" form, so a tree lacking only ivClose
    // yields a message ending in "id/ivClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
