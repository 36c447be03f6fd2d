/*
 * Gives typed access to the seventeen child views of the pet name update dialog layout, held under
 * a FrameLayout root. inflate creates the tree from the layout resource, attaches it to parent
 * only when asked, and always finishes in bind. bind looks each child up by id in a fixed order
 * and either returns a binding whose references are all non-null or throws a NullPointerException
 * naming the first absent id. The static methods keep no state, and each binding only holds
 * references into the one tree it was built from.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;
import com.belrovio.ext.widgets.VapAnimView;

public final class LayoutUpdatePetNameDialogFragmentBinding implements ViewBinding {
  /**
   * The same view getRoot returns; every other field was found beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etParentName;

  @NonNull
  public final EditText etPetName;

  @NonNull
  public final FrameLayout flComplete;

  @NonNull
  public final FrameLayout flPetContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivParentNameClear;

  @NonNull
  public final ImageView ivPetImage;

  @NonNull
  public final ImageView ivPetNameClear;

  @NonNull
  public final ShapeLinearLayout sllParentName;

  @NonNull
  public final ShapeLinearLayout sllPetName;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvParentName;

  @NonNull
  public final TextView tvParentNameCount;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final TextView tvPetNameCount;

  @NonNull
  public final VapAnimView vapAnimView;

  /**
   * Arguments are positional and several share a type, five ImageViews and five TextViews, so
   * swapping two of them still compiles but wires a field to the wrong view; keep the order in
   * step with the call in bind.
   */
  public LayoutUpdatePetNameDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etParentName, @NonNull EditText etPetName, @NonNull FrameLayout flComplete,
      @NonNull FrameLayout flPetContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivComplete, @NonNull ImageView ivParentNameClear,
      @NonNull ImageView ivPetImage, @NonNull ImageView ivPetNameClear,
      @NonNull ShapeLinearLayout sllParentName, @NonNull ShapeLinearLayout sllPetName,
      @NonNull TextView tvComplete, @NonNull TextView tvParentName,
      @NonNull TextView tvParentNameCount, @NonNull TextView tvPetName,
      @NonNull TextView tvPetNameCount, @NonNull VapAnimView vapAnimView) {
    this.rootView = rootView;
    this.etParentName = etParentName;
    this.etPetName = etPetName;
    this.flComplete = flComplete;
    this.flPetContainer = flPetContainer;
    this.ivClose = ivClose;
    this.ivComplete = ivComplete;
    this.ivParentNameClear = ivParentNameClear;
    this.ivPetImage = ivPetImage;
    this.ivPetNameClear = ivPetNameClear;
    this.sllParentName = sllParentName;
    this.sllPetName = sllPetName;
    this.tvComplete = tvComplete;
    this.tvParentName = tvParentName;
    this.tvParentNameCount = tvParentNameCount;
    this.tvPetName = tvPetName;
    this.tvPetNameCount = tvPetNameCount;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdatePetNameDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is built without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdatePetNameDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params matching the
    // parent's type while leaving the attach decision to the flag below.
    View root = inflater.inflate(R.layout.layout_update_pet_name_dialog_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdatePetNameDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block, skipping the constructor call; the
    // statements after the block run only on failure.
    missingId: {
      // Lookups go in alphabetical id order, which fixes which id is reported when several are
      // absent: with both ivClose and vapAnimView gone, id is R.id.ivClose at the break.
      id = R.id.etParentName;
      // findChildViewById scans the children of rootView and their subtrees, not rootView itself.
      EditText etParentName = ViewBindings.findChildViewById(rootView, id);
      if (etParentName == null) {
        break missingId;
      }

      id = R.id.etPetName;
      EditText etPetName = ViewBindings.findChildViewById(rootView, id);
      if (etPetName == null) {
        break missingId;
      }

      id = R.id.flComplete;
      FrameLayout flComplete = ViewBindings.findChildViewById(rootView, id);
      if (flComplete == null) {
        break missingId;
      }

      id = R.id.flPetContainer;
      FrameLayout flPetContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPetContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivParentNameClear;
      ImageView ivParentNameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivParentNameClear == null) {
        break missingId;
      }

      id = R.id.ivPetImage;
      ImageView ivPetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPetImage == null) {
        break missingId;
      }

      id = R.id.ivPetNameClear;
      ImageView ivPetNameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPetNameClear == null) {
        break missingId;
      }

      id = R.id.sllParentName;
      ShapeLinearLayout sllParentName = ViewBindings.findChildViewById(rootView, id);
      if (sllParentName == null) {
        break missingId;
      }

      id = R.id.sllPetName;
      ShapeLinearLayout sllPetName = ViewBindings.findChildViewById(rootView, id);
      if (sllPetName == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView tvParentName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentName == null) {
        break missingId;
      }

      id = R.id.tvParentNameCount;
      TextView tvParentNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParentNameCount == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.tvPetNameCount;
      TextView tvPetNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPetNameCount == null) {
        break missingId;
      }

      id = R.id.vapAnimView;
      VapAnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the inflated root is a FrameLayout; any other root type
      // throws ClassCastException here even though every child was found.
      return new LayoutUpdatePetNameDialogFragmentBinding((FrameLayout) rootView, etParentName,
          etPetName, flComplete, flPetContainer, ivClose, ivComplete, ivParentNameClear, ivPetImage,
          ivPetNameClear, sllParentName, sllPetName, tvComplete, tvParentName, tvParentNameCount,
          tvPetName, tvPetNameCount, vapAnimView);
    }
    // getResourceName resolves the numeric id to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
