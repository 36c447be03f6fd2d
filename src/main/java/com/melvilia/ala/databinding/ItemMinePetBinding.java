/*
 * Holds typed references to the views of the pet card layout, so callers set nickname, tags, state
 * and animation without searching the tree again. Both inflate overloads build the tree from
 * R.layout.item_mine_pet and pass it to bind. bind finds each required child by id and only then
 * calls the constructor, which just stores what bind resolved. The fields are final and all point
 * into the one tree that getRoot returns.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class ItemMinePetBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView breedText;

  @NonNull
  public final ImageView ivPetEdit;

  @NonNull
  public final VapAnimView petAnimView;

  @NonNull
  public final TextView petAgeTagText;

  @NonNull
  public final TextView petBreedTagText;

  @NonNull
  public final TextView petNicknameText;

  @NonNull
  public final TextView petSelectedStateText;

  @NonNull
  public final TextView petTogetherText;

  /**
   * The parameter order differs from the field order, with petAnimView and ivPetEdit first, so
   * positional callers must follow this signature and not the field list.
   */
  public ItemMinePetBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull VapAnimView petAnimView, @NonNull ImageView ivPetEdit,
      @NonNull TextView ageText, @NonNull TextView breedText, @NonNull TextView petAgeTagText,
      @NonNull TextView petBreedTagText, @NonNull TextView petNicknameText,
      @NonNull TextView petSelectedStateText, @NonNull TextView petTogetherText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.breedText = breedText;
    this.ivPetEdit = ivPetEdit;
    this.petAnimView = petAnimView;
    this.petAgeTagText = petAgeTagText;
    this.petBreedTagText = petBreedTagText;
    this.petNicknameText = petNicknameText;
    this.petSelectedStateText = petSelectedStateText;
    this.petTogetherText = petTogetherText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true the inflater would return the parent instead of
    // the layout root that bind expects; parent still supplies layout params, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.item_mine_pet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the first failed lookup leaves id naming that
    // view. For example, if ivPetAvatar and ivPetEdit are found but tvAge is absent, the error
    // reports tvAge and the later ids are never checked.
    missingId: {
      id = R.id.ivPetAvatar;
      // The animation view field is filled from the ivPetAvatar id, not from an id that matches
      // its own name.
      VapAnimView petAnimView = ViewBindings.findChildViewById(rootView, id);
      if (petAnimView == null) {
        break missingId;
      }

      id = R.id.ivPetEdit;
      ImageView ivPetEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivPetEdit == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tvBreed;
      TextView breedText = ViewBindings.findChildViewById(rootView, id);
      if (breedText == null) {
        break missingId;
      }

      id = R.id.tvPetAgeTag;
      TextView petAgeTagText = ViewBindings.findChildViewById(rootView, id);
      if (petAgeTagText == null) {
        break missingId;
      }

      id = R.id.tvPetBreedTag;
      TextView petBreedTagText = ViewBindings.findChildViewById(rootView, id);
      if (petBreedTagText == null) {
        break missingId;
      }

      id = R.id.tvPetNickname;
      TextView petNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (petNicknameText == null) {
        break missingId;
      }

      id = R.id.tvPetSelectedState;
      TextView petSelectedStateText = ViewBindings.findChildViewById(rootView, id);
      if (petSelectedStateText == null) {
        break missingId;
      }

      id = R.id.tvPetTogether;
      TextView petTogetherText = ViewBindings.findChildViewById(rootView, id);
      if (petTogetherText == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, and throws ClassCastException if the
      // root is not a ShapeConstraintLayout.
      return new ItemMinePetBinding((ShapeConstraintLayout) rootView, petAnimView, ivPetEdit,
          ageText, breedText, petAgeTagText, petBreedTagText, petNicknameText,
          petSelectedStateText, petTogetherText);
    }
    // Turns the numeric id into its full resource name so the exception message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
