/*
 * Collects the fifteen required views of the activity_set_notification layout, a RelativeLayout
 * root holding three MaterialCheckBox views, a ConstraintLayout Group and several labels and
 * containers. Both inflate overloads route through bind, which resolves every id in sequence and
 * constructs the binding only when none is missing. Field names match the layout ids here, so each
 * field is the view with the same id. The instance keeps no other state, and its references never
 * change once built.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class ActivitySetNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialDivider allDivider;

  @NonNull
  public final ShapeTextView btnAuth;

  @NonNull
  public final ShapeFrameLayout btnAuthed;

  @NonNull
  public final MaterialCheckBox cbCoPet;

  @NonNull
  public final MaterialCheckBox cbCoin;

  @NonNull
  public final MaterialCheckBox cbPetStatus;

  @NonNull
  public final ConstraintLayout cslBack;

  @NonNull
  public final FrameLayout flBack;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
   * views it references, so changing groupTips' visibility affects those views together.
   */
  @NonNull
  public final Group groupTips;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ShapeConstraintLayout llAll;

  @NonNull
  public final ShapeLinearLayout llChild;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes sixteen references including the root, stored in the same order bind passes them; bind
   * guarantees every argument is non-null before calling this.
   */
  public ActivitySetNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialDivider allDivider, @NonNull ShapeTextView btnAuth,
      @NonNull ShapeFrameLayout btnAuthed, @NonNull MaterialCheckBox cbCoPet,
      @NonNull MaterialCheckBox cbCoin, @NonNull MaterialCheckBox cbPetStatus,
      @NonNull ConstraintLayout cslBack, @NonNull FrameLayout flBack, @NonNull Group groupTips,
      @NonNull ImageView ivAll, @NonNull ShapeConstraintLayout llAll,
      @NonNull ShapeLinearLayout llChild, @NonNull TextView tvAll, @NonNull TextView tvMine,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.allDivider = allDivider;
    this.btnAuth = btnAuth;
    this.btnAuthed = btnAuthed;
    this.cbCoPet = cbCoPet;
    this.cbCoin = cbCoin;
    this.cbPetStatus = cbPetStatus;
    this.cslBack = cslBack;
    this.flBack = flBack;
    this.groupTips = groupTips;
    this.ivAll = ivAll;
    this.llAll = llAll;
    this.llChild = llChild;
    this.tvAll = tvAll;
    this.tvMine = tvMine;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens by hand below, which assumes parent is
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNotificationBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Ids are checked in a fixed sequence from allDivider to tvTips; when several are absent,
      // only the earliest in this sequence reaches the error message.
      id = R.id.allDivider;
      MaterialDivider allDivider = ViewBindings.findChildViewById(rootView, id);
      if (allDivider == null) {
        break missingId;
      }

      id = R.id.btnAuth;
      ShapeTextView btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btnAuthed;
      ShapeFrameLayout btnAuthed = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthed == null) {
        break missingId;
      }

      id = R.id.cbCoPet;
      MaterialCheckBox cbCoPet = ViewBindings.findChildViewById(rootView, id);
      if (cbCoPet == null) {
        break missingId;
      }

      id = R.id.cbCoin;
      MaterialCheckBox cbCoin = ViewBindings.findChildViewById(rootView, id);
      if (cbCoin == null) {
        break missingId;
      }

      id = R.id.cbPetStatus;
      MaterialCheckBox cbPetStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbPetStatus == null) {
        break missingId;
      }

      id = R.id.cslBack;
      ConstraintLayout cslBack = ViewBindings.findChildViewById(rootView, id);
      if (cslBack == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.groupTips;
      // The Group is looked up like any other view, so a layout without groupTips fails binding
      // even if every visible view is present.
      Group groupTips = ViewBindings.findChildViewById(rootView, id);
      if (groupTips == null) {
        break missingId;
      }

      id = R.id.ivAll;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.llAll;
      ShapeConstraintLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llChild;
      ShapeLinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
      if (llChild == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups return non-null; the cast then requires the layout
      // root to be a RelativeLayout, otherwise it throws ClassCastException.
      return new ActivitySetNotificationBinding((RelativeLayout) rootView, allDivider, btnAuth,
          btnAuthed, cbCoPet, cbCoin, cbPetStatus, cslBack, flBack, groupTips, ivAll, llAll,
          llChild, tvAll, tvMine, tvTips);
    }
    // id holds the value of the failed lookup: a layout lacking tvMine but having everything
    // earlier gives a message ending in id/tvMine. getResourceName itself throws if id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
