/*
 * Maps the thirteen child views of the layout_pet_medium_appwidget_view layout, plus its
 * RelativeLayout root, to typed final fields. Both inflate overloads inflate the layout and pass
 * the root to bind, which also accepts a tree that was inflated elsewhere. bind searches for each
 * child by id in the same order as the constructor's parameters, and it returns a binding only
 * when all thirteen are found. Otherwise it throws an exception that names the first id it could
 * not find. The constructor only stores what it is given, so the @NonNull fields rely on bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPetMediumAppwidgetViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEmptyBackground;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final ImageView ivPetBoard;

  @NonNull
  public final ImageView ivPetBubble;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final RelativeLayout rlPetBoard;

  @NonNull
  public final RelativeLayout rlPetContainer;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvEnvelope;

  @NonNull
  public final TextView tvPetBoard;

  @NonNull
  public final TextView tvPetBubble;

  /**
   * Does no validation; a caller that bypasses bind must supply views from this layout, in this
   * parameter order, for the fields to mean what their names say.
   */
  public LayoutPetMediumAppwidgetViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout emptyLayout, @NonNull ImageView ivBackground,
      @NonNull ImageView ivEmptyBackground, @NonNull ImageView ivEnvelope,
      @NonNull ImageView ivPetBoard, @NonNull ImageView ivPetBubble, @NonNull ImageView ivPetImage,
      @NonNull RelativeLayout rlPetBoard, @NonNull RelativeLayout rlPetContainer,
      @NonNull TextView tvEmptyTips, @NonNull TextView tvEnvelope, @NonNull TextView tvPetBoard,
      @NonNull TextView tvPetBubble) {
    this.rootLayout = rootLayout;
    this.emptyLayout = emptyLayout;
    this.ivBackground = ivBackground;
    this.ivEmptyBackground = ivEmptyBackground;
    this.ivEnvelope = ivEnvelope;
    this.ivPetBoard = ivPetBoard;
    this.ivPetBubble = ivPetBubble;
    this.ivPetImage = ivPetImage;
    this.rlPetBoard = rlPetBoard;
    this.rlPetContainer = rlPetContainer;
    this.tvEmptyTips = tvEmptyTips;
    this.tvEnvelope = tvEnvelope;
    this.tvPetBoard = tvPetBoard;
    this.tvPetBubble = tvPetBubble;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object bind received as rootView, cast to RelativeLayout.
    return rootLayout;
  }

  @NonNull
  public static LayoutPetMediumAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetMediumAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps root as the inflated layout; attaching through
    // LayoutInflater would make it return parent, and bind would then cast the wrong view. A
    // non-null parent still provides the layout params.
    View root = inflater.inflate(R.layout.layout_pet_medium_appwidget_view, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetMediumAppwidgetViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view. For example, if
    // rlPetBoard is missing, the first seven lookups succeed, id stops at R.id.rlPetBoard, and the
    // last five are never searched.
    missingId: {
      id = R.id.emptyLayout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEmptyBackground;
      ImageView ivEmptyBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyBackground == null) {
        break missingId;
      }

      id = R.id.ivEnvelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.ivPetBoard;
      ImageView ivPetBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivPetBoard == null) {
        break missingId;
      }

      id = R.id.ivPetBubble;
      ImageView ivPetBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivPetBubble == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.rlPetBoard;
      RelativeLayout rlPetBoard = ViewBindings.findChildViewById(rootView, id);
      if (rlPetBoard == null) {
        break missingId;
      }

      id = R.id.rlPetContainer;
      RelativeLayout rlPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPetContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tvEnvelope;
      TextView tvEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvelope == null) {
        break missingId;
      }

      id = R.id.tvPetBoard;
      TextView tvPetBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvPetBoard == null) {
        break missingId;
      }

      id = R.id.tvPetBubble;
      TextView tvPetBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvPetBubble == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout; argument order must match
      // the constructor, since several neighbours share a type and a swap would still compile.
      return new LayoutPetMediumAppwidgetViewBinding((RelativeLayout) rootView, emptyLayout,
          ivBackground, ivEmptyBackground, ivEnvelope, ivPetBoard, ivPetBubble, ivPetImage,
          rlPetBoard, rlPetContainer, tvEmptyTips, tvEnvelope, tvPetBoard, tvPetBubble);
    }
    // getResourceName gives a readable name of the form package:id/entry, such as one ending in
    // id/rlPetBoard for the case above; the throw keeps partial bindings from ever being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
