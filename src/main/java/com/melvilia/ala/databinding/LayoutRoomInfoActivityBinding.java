/*
 * Holds typed references to the views of the room info layout, so callers never look views up
 * themselves. An instance comes from inflate, which builds R.layout.layout_room_info_activity and
 * hands the new root to bind, or from bind alone on a view tree inflated elsewhere. bind looks up
 * each required child id in a fixed order, then either passes every view to the constructor or
 * throws, naming the first id it could not find. All fields are final and set once, so a binding
 * stays tied to the one view tree it was built from, and inflating again yields a new binding.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.main.widgets.PetEffectView;
import com.belrovio.ext.widgets.VapAnimView;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutRoomInfoActivityBinding implements ViewBinding {
  /**
   * The layout's root, also returned by getRoot; bind obtains it by casting the view it was given,
   * so the root of the inflated layout must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout collectCoinLayout;

  @NonNull
  public final ShapeConstraintLayout cslAdoption;

  @NonNull
  public final LinearLayout envelopeLayout;

  @NonNull
  public final FrameLayout flRecall;

  @NonNull
  public final ImageView ivCollectCoin;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final RoundImageView ivMyAvatar;

  @NonNull
  public final RoundImageView ivOtherAvatar;

  @NonNull
  public final ImageView ivRoomBackground;

  @NonNull
  public final ImageView ivStationImage;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout llBackTimer;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final PetEffectView petEffectView;

  /**
   * A nested binding for the included prop bar layout rather than a raw View, so that layout's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutPetPropBarBinding petPropBar;

  @NonNull
  public final ShapeConstraintLayout petStationLayout;

  @NonNull
  public final VapAnimView recallPetPropVap;

  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final RoundImageView rivUserAvatar;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView stvEnvelope;

  @NonNull
  public final ShapeTextView stvUserName;

  @NonNull
  public final ShapeView svRecall;

  @NonNull
  public final TextView tvAdoptionStatus;

  @NonNull
  public final TextView tvBackTimer;

  @NonNull
  public final TextView tvCollectCoin;

  @NonNull
  public final AppCompatTextView tvStationInfo;

  @NonNull
  public final FrameLayout userInfoLayout;

  /**
   * Stores each reference as given and checks nothing, so bind is the path that guarantees none is
   * null. Arguments are positional, and many share a type, such as the LinearLayout, ImageView and
   * TextView parameters, so two swapped arguments of the same type still compile while pointing
   * fields at the wrong views.
   */
  public LayoutRoomInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout collectCoinLayout, @NonNull ShapeConstraintLayout cslAdoption,
      @NonNull LinearLayout envelopeLayout, @NonNull FrameLayout flRecall,
      @NonNull ImageView ivCollectCoin, @NonNull ImageView ivEnvelope,
      @NonNull RoundImageView ivMyAvatar, @NonNull RoundImageView ivOtherAvatar,
      @NonNull ImageView ivRoomBackground, @NonNull ImageView ivStationImage,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout llBackTimer,
      @NonNull Space navigationBarView, @NonNull PetEffectView petEffectView,
      @NonNull LayoutPetPropBarBinding petPropBar,
      @NonNull ShapeConstraintLayout petStationLayout, @NonNull VapAnimView recallPetPropVap,
      @NonNull LinearLayout returnLayout, @NonNull RoundImageView rivUserAvatar,
      @NonNull View statusBarView, @NonNull TextView stvEnvelope,
      @NonNull ShapeTextView stvUserName, @NonNull ShapeView svRecall,
      @NonNull TextView tvAdoptionStatus, @NonNull TextView tvBackTimer,
      @NonNull TextView tvCollectCoin, @NonNull AppCompatTextView tvStationInfo,
      @NonNull FrameLayout userInfoLayout) {
    this.rootView = rootView;
    this.collectCoinLayout = collectCoinLayout;
    this.cslAdoption = cslAdoption;
    this.envelopeLayout = envelopeLayout;
    this.flRecall = flRecall;
    this.ivCollectCoin = ivCollectCoin;
    this.ivEnvelope = ivEnvelope;
    this.ivMyAvatar = ivMyAvatar;
    this.ivOtherAvatar = ivOtherAvatar;
    this.ivRoomBackground = ivRoomBackground;
    this.ivStationImage = ivStationImage;
    this.leftMenuLayout = leftMenuLayout;
    this.llBackTimer = llBackTimer;
    this.navigationBarView = navigationBarView;
    this.petEffectView = petEffectView;
    this.petPropBar = petPropBar;
    this.petStationLayout = petStationLayout;
    this.recallPetPropVap = recallPetPropVap;
    this.returnLayout = returnLayout;
    this.rivUserAvatar = rivUserAvatar;
    this.statusBarView = statusBarView;
    this.stvEnvelope = stvEnvelope;
    this.stvUserName = stvUserName;
    this.svRecall = svRecall;
    this.tvAdoptionStatus = tvAdoptionStatus;
    this.tvBackTimer = tvBackTimer;
    this.tvCollectCoin = tvCollectCoin;
    this.tvStationInfo = tvStationInfo;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the narrowed ConstraintLayout type, so callers need no cast, and it is the same
    // object on every call.
    return rootView;
  }

  @NonNull
  public static LayoutRoomInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached nowhere, and its layout_ attributes have no parent
    // to be resolved against; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater returns the parent instead
    // of the new root, and bind needs the new root; a non-null parent is still used to build
    // matching layout parameters for the root.
    View root = inflater.inflate(R.layout.layout_room_info_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if bind throws, the root stays attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutRoomInfoActivityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // A break from any check below leaves this block with id still holding the id that failed,
    // which skips the return and falls through to the throw. Ids are checked in alphabetical
    // order, so if both ivEnvelope and tvBackTimer were absent, ivEnvelope would be reported
    // because it is checked first.
    missingId: {
      id = R.id.collectCoinLayout;
      // findChildViewById is generic, so the declared local type fixes the expected class; a view
      // found under this id but of another class fails here with a ClassCastException instead of
      // being reported as missing.
      LinearLayout collectCoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectCoinLayout == null) {
        break missingId;
      }

      id = R.id.cslAdoption;
      ShapeConstraintLayout cslAdoption = ViewBindings.findChildViewById(rootView, id);
      if (cslAdoption == null) {
        break missingId;
      }

      id = R.id.envelopeLayout;
      LinearLayout envelopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeLayout == null) {
        break missingId;
      }

      id = R.id.flRecall;
      FrameLayout flRecall = ViewBindings.findChildViewById(rootView, id);
      if (flRecall == null) {
        break missingId;
      }

      id = R.id.ivCollectCoin;
      ImageView ivCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectCoin == null) {
        break missingId;
      }

      id = R.id.ivEnvelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      RoundImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.ivOtherAvatar;
      RoundImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherAvatar == null) {
        break missingId;
      }

      id = R.id.ivRoomBackground;
      ImageView ivRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBackground == null) {
        break missingId;
      }

      id = R.id.ivStationImage;
      ImageView ivStationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStationImage == null) {
        break missingId;
      }

      id = R.id.leftMenuLayout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.llBackTimer;
      LinearLayout llBackTimer = ViewBindings.findChildViewById(rootView, id);
      if (llBackTimer == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.petEffectView;
      PetEffectView petEffectView = ViewBindings.findChildViewById(rootView, id);
      if (petEffectView == null) {
        break missingId;
      }

      id = R.id.petPropBar;
      // Looked up as a plain View, so that an absent included layout is reported under this id
      // before any nested binding is attempted.
      View petPropBar = ViewBindings.findChildViewById(rootView, id);
      if (petPropBar == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before the later ids are
      // checked, so anything LayoutPetPropBarBinding.bind throws leaves this method ahead of those
      // checks.
      LayoutPetPropBarBinding binding_petPropBar = LayoutPetPropBarBinding.bind(petPropBar);

      id = R.id.petStationLayout;
      ShapeConstraintLayout petStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (petStationLayout == null) {
        break missingId;
      }

      id = R.id.recallPetPropVap;
      VapAnimView recallPetPropVap = ViewBindings.findChildViewById(rootView, id);
      if (recallPetPropVap == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.rivUserAvatar;
      RoundImageView rivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivUserAvatar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stvEnvelope;
      TextView stvEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (stvEnvelope == null) {
        break missingId;
      }

      id = R.id.stvUserName;
      ShapeTextView stvUserName = ViewBindings.findChildViewById(rootView, id);
      if (stvUserName == null) {
        break missingId;
      }

      id = R.id.svRecall;
      ShapeView svRecall = ViewBindings.findChildViewById(rootView, id);
      if (svRecall == null) {
        break missingId;
      }

      id = R.id.tvAdoptionStatus;
      TextView tvAdoptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAdoptionStatus == null) {
        break missingId;
      }

      id = R.id.tvBackTimer;
      TextView tvBackTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvBackTimer == null) {
        break missingId;
      }

      id = R.id.tvCollectCoin;
      TextView tvCollectCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCoin == null) {
        break missingId;
      }

      id = R.id.tvStationInfo;
      AppCompatTextView tvStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStationInfo == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      FrameLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new LayoutRoomInfoActivityBinding((ConstraintLayout) rootView, collectCoinLayout,
          cslAdoption, envelopeLayout, flRecall, ivCollectCoin, ivEnvelope, ivMyAvatar,
          ivOtherAvatar, ivRoomBackground, ivStationImage, leftMenuLayout, llBackTimer,
          navigationBarView, petEffectView, binding_petPropBar, petStationLayout, recallPetPropVap,
          returnLayout, rivUserAvatar, statusBarView, stvEnvelope, stvUserName, svRecall,
          tvAdoptionStatus, tvBackTimer, tvCollectCoin, tvStationInfo, userInfoLayout);
    }
    // getResourceName gives the full package:type/entry form, for example
    // "com.melvilia.ala:id/tvBackTimer", so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares nothing, and a layout that lacks a required
    // view fails at the first bind call rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
