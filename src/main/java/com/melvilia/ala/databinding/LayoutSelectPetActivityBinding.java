/*
 * Gives typed access to the pet selection screen layout, a RelativeLayout root with two EditText
 * fields, a LoadingButton, a RecyclerView, a NestedScrollView and title and inset views. inflate
 * builds R.layout.layout_select_pet_activity and hands the root to bind, and bind can also be
 * given a tree inflated elsewhere. bind checks each child id in alphabetical order, then either
 * constructs the binding with all of them or throws naming the first one not found. Fields are
 * final and assigned once, so a binding belongs to one view tree.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutSelectPetActivityBinding implements ViewBinding {
  /**
   * Also returned by getRoot; bind casts the view it receives to RelativeLayout, so the layout
   * root must be of that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LoadingButton btnStartTakePet;

  @NonNull
  public final EditText etOwnerName;

  @NonNull
  public final EditText etPetName;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final NestedScrollView nsvContentLayout;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * Declared only as View, so using anything beyond View's methods on it needs a cast by the
   * caller.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final ShapeFrameLayout sflBack;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvOwnerNameTitle;

  @NonNull
  public final TextView tvPetNameTitle;

  /**
   * Arguments are positional, and several pairs share a type (two EditText, two TextView, two
   * RelativeLayout and two View parameters), so a swap within a pair compiles while binding the
   * wrong views.
   */
  public LayoutSelectPetActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingButton btnStartTakePet, @NonNull EditText etOwnerName,
      @NonNull EditText etPetName, @NonNull LinearLayout llContentLayout,
      @NonNull Space navigationBarView, @NonNull NestedScrollView nsvContentLayout,
      @NonNull RecyclerView rcvList, @NonNull RelativeLayout rlTitleLayout,
      @NonNull View scrollView, @NonNull ShapeFrameLayout sflBack, @NonNull View statusBarView,
      @NonNull TextView tvOwnerNameTitle, @NonNull TextView tvPetNameTitle) {
    this.rootView = rootView;
    this.btnStartTakePet = btnStartTakePet;
    this.etOwnerName = etOwnerName;
    this.etPetName = etPetName;
    this.llContentLayout = llContentLayout;
    this.navigationBarView = navigationBarView;
    this.nsvContentLayout = nsvContentLayout;
    this.rcvList = rcvList;
    this.rlTitleLayout = rlTitleLayout;
    this.scrollView = scrollView;
    this.sflBack = sflBack;
    this.statusBarView = statusBarView;
    this.tvOwnerNameTitle = tvOwnerNameTitle;
    this.tvPetNameTitle = tvPetNameTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectPetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, with its layout_ attributes unresolved, until the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectPetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than the parent; attachToParent true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_select_pet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached before bind runs, so a bind failure leaves it inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectPetActivityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A break carries the failing id out of this block and past the return to the throw; if both
    // etOwnerName and tvPetNameTitle were absent, etOwnerName would be reported, since it is
    // checked earlier.
    missingId: {
      id = R.id.btnStartTakePet;
      // The declared local type sets the class that findChildViewById returns, so a view of
      // another class under this id throws ClassCastException instead of being reported as
      // missing.
      LoadingButton btnStartTakePet = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTakePet == null) {
        break missingId;
      }

      id = R.id.etOwnerName;
      EditText etOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerName == null) {
        break missingId;
      }

      id = R.id.etPetName;
      EditText etPetName = ViewBindings.findChildViewById(rootView, id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.llContentLayout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.nsvContentLayout;
      NestedScrollView nsvContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsvContentLayout == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Looked up as View, so a view of any class carrying this id satisfies the check.
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sflBack;
      ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
      if (sflBack == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvOwnerNameTitle;
      TextView tvOwnerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPetNameTitle;
      TextView tvPetNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPetNameTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutSelectPetActivityBinding((RelativeLayout) rootView, btnStartTakePet,
          etOwnerName, etPetName, llContentLayout, navigationBarView, nsvContentLayout, rcvList,
          rlTitleLayout, scrollView, sflBack, statusBarView, tvOwnerNameTitle, tvPetNameTitle);
    }
    // The message carries the full resource name, for example "com.melvilia.ala:id/etPetName".
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception surfaces at the first bind of a layout that lacks a view, not
    // at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
