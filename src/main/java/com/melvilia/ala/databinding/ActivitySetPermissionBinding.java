/*
 * Binds the activity_set_permission layout: a RelativeLayout root with a back container pair, a
 * RecyclerView and a TextView, four required children in all. inflate creates the tree and
 * delegates to bind. bind returns an instance only when each child id resolves, and otherwise
 * throws with the name of the first missing id.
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

import com.melvilia.ala.R;

public final class ActivitySetPermissionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout backConstraint;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final RecyclerView permissionRecycler;

  @NonNull
  public final TextView mineText;

  public ActivitySetPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout backConstraint, @NonNull FrameLayout backFrame,
      @NonNull RecyclerView permissionRecycler, @NonNull TextView mineText) {
    this.rootView = rootView;
    this.backConstraint = backConstraint;
    this.backFrame = backFrame;
    this.permissionRecycler = permissionRecycler;
    this.mineText = mineText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, the parent, if any, only shapes the root's layout params.
    // addView below runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPermissionBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.cslBack;
      ConstraintLayout backConstraint = ViewBindings.findChildViewById(rootView, id);
      if (backConstraint == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      // permissionRecycler is bound to the rcv id and mineText to tvMine, so the field names do
      // not follow the ids.
      id = R.id.rcv;
      RecyclerView permissionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecycler == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView mineText = ViewBindings.findChildViewById(rootView, id);
      if (mineText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the root is a
      // RelativeLayout.
      return new ActivitySetPermissionBinding((RelativeLayout) rootView, backConstraint, backFrame,
          permissionRecycler, mineText);
    }
    // With flBack missing, id still equals R.id.flBack here, and the later rcv and tvMine lookups
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
