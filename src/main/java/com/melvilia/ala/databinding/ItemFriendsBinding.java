/*
 * Holds typed references to the item_friends layout: a ConstraintLayout root with a Barrier, a
 * FixedTouchFrameLayout, a RoundImageView, an ImageView, a RecyclerView and three TextViews. The
 * inflate overloads create the views and pass the root to bind. bind resolves eight child IDs in a
 * fixed order and passes them all to the constructor. A binding exists only when every child was
 * found; otherwise bind throws an error naming the first missing ID.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.FixedTouchFrameLayout;
import com.belrovio.res.widget.RoundImageView;

public final class ItemFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FixedTouchFrameLayout fldPets;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final RecyclerView rcvPets;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvHasAgree;

  @NonNull
  public final TextView tvNickname;

  /**
   * The constructor performs no checks of its own. bind supplies views that were already found,
   * and any other caller must pass views from the same layout.
   */
  public ItemFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FixedTouchFrameLayout fldPets, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivCoin, @NonNull RecyclerView rcvPets, @NonNull TextView tvAgree,
      @NonNull TextView tvHasAgree, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.fldPets = fldPets;
    this.ivAvatar = ivAvatar;
    this.ivCoin = ivCoin;
    this.rcvPets = rcvPets;
    this.tvAgree = tvAgree;
    this.tvHasAgree = tvHasAgree;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; a true attachToParent attaches the root via addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order and stop at the first null. If rcvPets and
    // tvNickname are both absent, the fifth lookup breaks first, so the message names rcvPets and
    // tvNickname is never searched.
    missingId: {
      // The Barrier is looked up like any other child, so the layout must give it this ID even
      // though it is a ConstraintLayout helper rather than visible content.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.fldPets;
      FixedTouchFrameLayout fldPets = ViewBindings.findChildViewById(rootView, id);
      if (fldPets == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.rcvPets;
      // The view found here must be a RecyclerView; another type under this ID throws
      // ClassCastException at the assignment, not a missing-ID error.
      RecyclerView rcvPets = ViewBindings.findChildViewById(rootView, id);
      if (rcvPets == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvHasAgree;
      TextView tvHasAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvHasAgree == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with ClassCastException if the layout root is of
      // another type.
      return new ItemFriendsBinding((ConstraintLayout) rootView, barrier, fldPets, ivAvatar, ivCoin,
          rcvPets, tvAgree, tvHasAgree, tvNickname);
    }
    // id holds the ID of the lookup that broke out of the block, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
