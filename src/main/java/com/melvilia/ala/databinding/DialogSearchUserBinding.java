/*
 * Builds and checks the view holder for the dialog_search_user layout, whose root is a
 * ShapeConstraintLayout. inflate creates the tree and always ends in bind. bind resolves six
 * children in a fixed order and either returns a complete binding or throws naming the first
 * absent id. Every reference in a returned binding is therefore non-null and belongs to the same
 * tree as getRoot.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeEditText;
import com.melvilia.ala.R;
import com.belrovio.res.widget.LoadingButton;
import com.belrovio.res.widget.RoundImageView;

/**
 * Holds direct references to the dialog's views; nothing here adds listeners or state, so all
 * behaviour lives with whoever inflates this binding.
 */
public final class DialogSearchUserBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSubmit;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final TextView tvTitle;

  public DialogSearchUserBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull LoadingButton btnSubmit, @NonNull ShapeEditText etContent,
      @NonNull RoundImageView ivAvatar, @NonNull LinearLayout llTop,
      @NonNull Space navigationBarView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.ivAvatar = ivAvatar;
    this.llTop = llTop;
    this.navigationBarView = navigationBarView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no generated layout params; use the three-argument
    // form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so a true flag with
    // a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.dialog_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order: btnSubmit, etContent, ivAvatar, llTop,
      // navigationBarView, tvTitle. If both llTop and tvTitle are absent, only llTop is reported,
      // because the first break stops the search.
      id = R.id.btnSubmit;
      LoadingButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etContent;
      ShapeEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a layout whose root is not a
      // ShapeConstraintLayout throws ClassCastException here.
      return new DialogSearchUserBinding((ShapeConstraintLayout) rootView, btnSubmit, etContent,
          ivAvatar, llTop, navigationBarView, tvTitle);
    }
    // getResourceName turns the saved int id back into its package:id/name form, so the error
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
