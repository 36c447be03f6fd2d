/*
 * Gives typed access to the views of the layout_pet_envelope_dialog_fragment layout: a
 * ConstraintLayout root plus eight children. inflate builds the tree and forwards it to bind, and
 * bind can also be used alone on a root that is already inflated. bind looks up each child by id
 * in a fixed order, stops at the first one that is absent and throws, and otherwise passes all
 * references to the constructor. The constructor only stores them, so bind is the path that
 * upholds the @NonNull fields.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPetEnvelopeDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView envelopeButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEnvelopBackground;

  @NonNull
  public final ImageView ivPetAvatar;

  @NonNull
  public final TextView tvEnvelope1;

  @NonNull
  public final TextView tvEnvelope2;

  @NonNull
  public final TextView tvEnvelope3;

  @NonNull
  public final TextView tvEnvelope4;

  /**
   * Performs no checks of its own; callers other than bind must pass real views from this layout
   * for the non-null annotations to hold.
   */
  public LayoutPetEnvelopeDialogFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView envelopeButton, @NonNull ImageView ivClose,
      @NonNull ImageView ivEnvelopBackground, @NonNull ImageView ivPetAvatar,
      @NonNull TextView tvEnvelope1, @NonNull TextView tvEnvelope2, @NonNull TextView tvEnvelope3,
      @NonNull TextView tvEnvelope4) {
    this.rootLayout = rootLayout;
    this.envelopeButton = envelopeButton;
    this.ivClose = ivClose;
    this.ivEnvelopBackground = ivEnvelopBackground;
    this.ivPetAvatar = ivPetAvatar;
    this.tvEnvelope1 = tvEnvelope1;
    this.tvEnvelope2 = tvEnvelope2;
    this.tvEnvelope3 = tvEnvelope3;
    this.tvEnvelope4 = tvEnvelope4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received as rootView.
    return rootLayout;
  }

  @NonNull
  public static LayoutPetEnvelopeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no layout params from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetEnvelopeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes LayoutInflater return the inflated layout instead of parent, so bind
    // receives the root it expects; parent, when non-null, still provides layout params.
    View root = inflater.inflate(R.layout.layout_pet_envelope_dialog_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetEnvelopeDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id tracks the search in progress, so the error names exactly the first view that is absent;
    // for example, if tvEnvelope3 is missing, the chain stops with id set to R.id.tvEnvelope3, and
    // tvEnvelope4 is never searched.
    missingId: {
      id = R.id.envelopeButton;
      TextView envelopeButton = ViewBindings.findChildViewById(rootView, id);
      if (envelopeButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEnvelopBackground;
      ImageView ivEnvelopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelopBackground == null) {
        break missingId;
      }

      id = R.id.ivPetAvatar;
      ImageView ivPetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPetAvatar == null) {
        break missingId;
      }

      id = R.id.tvEnvelope1;
      TextView tvEnvelope1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvelope1 == null) {
        break missingId;
      }

      id = R.id.tvEnvelope2;
      TextView tvEnvelope2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvelope2 == null) {
        break missingId;
      }

      id = R.id.tvEnvelope3;
      TextView tvEnvelope3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvelope3 == null) {
        break missingId;
      }

      id = R.id.tvEnvelope4;
      TextView tvEnvelope4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvelope4 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutPetEnvelopeDialogFragmentBinding((ConstraintLayout) rootView, envelopeButton,
          ivClose, ivEnvelopBackground, ivPetAvatar, tvEnvelope1, tvEnvelope2, tvEnvelope3,
          tvEnvelope4);
    }
    // getResourceName gives a readable name of the form package:id/entry for the failing id, and
    // the throw means callers never see a partly built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
