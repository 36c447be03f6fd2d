/*
 * Holds typed references into the layout_invite_adopt_pet_dialog resource: its ConstraintLayout
 * root and five child views. Callers inflate through either overload, or hand an existing root to
 * bind. bind checks the five children in declaration order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id. Only when all five are present does
 * it build the binding, so no field of an instance is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutInviteAdoptPetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final ShapeFrameLayout sflInviteFriend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VapAnimView vapAnimView;

  public LayoutInviteAdoptPetDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivPetImage, @NonNull Space navigationBarView,
      @NonNull ShapeFrameLayout sflInviteFriend, @NonNull TextView tvTitle,
      @NonNull VapAnimView vapAnimView) {
    this.root = root;
    this.ivPetImage = ivPetImage;
    this.navigationBarView = navigationBarView;
    this.sflInviteFriend = sflInviteFriend;
    this.tvTitle = tvTitle;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInviteAdoptPetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is built without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteAdoptPetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the call returns this layout's root rather than parent. A parent, if
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_invite_adopt_pet_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteAdoptPetDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.sflInviteFriend;
      ShapeFrameLayout sflInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (sflInviteFriend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VapAnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. The cast requires the root element to
      // be a ConstraintLayout.
      return new LayoutInviteAdoptPetDialogBinding((ConstraintLayout) rootView, ivPetImage,
          navigationBarView, sflInviteFriend, tvTitle, vapAnimView);
    }
    // Example: with ivPetImage present but navigationBarView missing, id was last set to
    // R.id.navigationBarView. That name appears in the message, and the later three lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
