/*
 * Binds the views of the small pet app-widget layout to typed final fields, so callers reach each
 * child without their own lookups. Either inflate overload builds the root from the layout
 * resource and passes it to bind. bind finds thirteen required children by ID and hands them, with
 * the root, to the constructor. A binding is built only when every child is found; otherwise bind
 * throws before any instance exists, so every field of a returned binding is non-null.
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

public final class LayoutPetSmallAppwidgetViewBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it is given to RelativeLayout, so
   * a root of another type fails with ClassCastException at that cast.
   */
  @NonNull
  public final RelativeLayout rootView;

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
   * Stores the views exactly as given, with no lookup or check; bind passes children that were all
   * found under the same root.
   */
  public LayoutPetSmallAppwidgetViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull ImageView ivBackground,
      @NonNull ImageView ivEmptyBackground, @NonNull ImageView ivEnvelope,
      @NonNull ImageView ivPetBoard, @NonNull ImageView ivPetBubble,
      @NonNull ImageView ivPetImage, @NonNull RelativeLayout rlPetBoard,
      @NonNull RelativeLayout rlPetContainer, @NonNull TextView tvEmptyTips,
      @NonNull TextView tvEnvelope, @NonNull TextView tvPetBoard, @NonNull TextView tvPetBubble) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static LayoutPetSmallAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached to nothing and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetSmallAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, passing parent only so the inflater can build layout params for
    // the root; attaching is done separately below so that bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.layout_pet_small_appwidget_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetSmallAppwidgetViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the view
    // that was not found; for example, if the first seven children exist but rlPetBoard does not,
    // the block exits with id equal to R.id.rlPetBoard and the later lookups never run.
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

      // Reached only when all thirteen lookups succeeded.
      return new LayoutPetSmallAppwidgetViewBinding((RelativeLayout) rootView, emptyLayout,
          ivBackground, ivEmptyBackground, ivEnvelope, ivPetBoard, ivPetBubble, ivPetImage,
          rlPetBoard, rlPetContainer, tvEmptyTips, tvEnvelope, tvPetBoard, tvPetBubble);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
