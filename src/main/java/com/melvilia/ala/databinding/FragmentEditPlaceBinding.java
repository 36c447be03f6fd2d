/*
 * Exposes the ConstraintLayout root of fragment_edit_place and eight descendant views through
 * final fields. Callers either inflate the layout, which then calls bind, or call bind on a tree
 * they already have. bind resolves all eight ids in declaration order and builds the binding only
 * when none is absent. The first absent id ends the lookup with a NullPointerException naming it,
 * so a partly filled binding is never returned.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class FragmentEditPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout bottomButton;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ShapeView bottomShadowView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RecyclerView rvPlace;

  @NonNull
  public final ShapeFrameLayout sflBack;

  @NonNull
  public final TextView tvBottomButton;

  @NonNull
  public final TextView tvTitle;

  public FragmentEditPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout bottomButton, @NonNull FrameLayout bottomLayout,
      @NonNull ShapeView bottomShadowView, @NonNull RelativeLayout rlTitleLayout,
      @NonNull RecyclerView rvPlace, @NonNull ShapeFrameLayout sflBack,
      @NonNull TextView tvBottomButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomLayout = bottomLayout;
    this.bottomShadowView = bottomShadowView;
    this.rlTitleLayout = rlTitleLayout;
    this.rvPlace = rvPlace;
    this.sflBack = sflBack;
    this.tvBottomButton = tvBottomButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the ConstraintLayout root; with true it would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_edit_place, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The eight lookups run in field order, and every one must succeed to reach the constructor.
    missingId: {
      id = R.id.bottomButton;
      ShapeLinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomShadowView;
      ShapeView bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.rvPlace;
      // The lookup searches only the descendants of rootView, so rvPlace cannot be the root
      // itself.
      RecyclerView rvPlace = ViewBindings.findChildViewById(rootView, id);
      if (rvPlace == null) {
        break missingId;
      }

      id = R.id.sflBack;
      ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
      if (sflBack == null) {
        break missingId;
      }

      id = R.id.tvBottomButton;
      TextView tvBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEditPlaceBinding((ConstraintLayout) rootView, bottomButton, bottomLayout,
          bottomShadowView, rlTitleLayout, rvPlace, sflBack, tvBottomButton, tvTitle);
    }
    // For example, if bottomButton through sflBack resolve but tvBottomButton does not, id holds
    // R.id.tvBottomButton and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
