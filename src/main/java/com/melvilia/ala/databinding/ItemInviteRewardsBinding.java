/*
 * Binds the item_invite_rewards layout, a ShapeConstraintLayout holding an image and a
 * StrokeTextView for a quantity. Callers get a binding from inflate, which inflates the layout and
 * calls bind, or from bind on an existing view; bind resolves the image from id iv and then
 * tvQuantity, and throws naming the first one not found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.StrokeTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class ItemInviteRewardsBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final StrokeTextView tvQuantity;

  public ItemInviteRewardsBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull StrokeTextView tvQuantity) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the root at this point; the view joins parent in the next
    // step when attachToParent is true.
    View root = inflater.inflate(R.layout.item_invite_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      // The generic lookup is cast to StrokeTextView on assignment, so a view of another type
      // under this id throws ClassCastException rather than taking the missing-view path.
      StrokeTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      return new ItemInviteRewardsBinding((ShapeConstraintLayout) rootView, icon, tvQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
