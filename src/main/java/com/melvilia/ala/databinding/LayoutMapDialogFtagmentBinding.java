/*
 * Wraps the views of the layout_map_dialog_ftagment layout in one object, with a typed, non-null
 * field for each view, so callers can reach the search box, result list, marker images and buttons
 * without repeated lookups. Callers either call inflate, which builds the view tree and hands it
 * to bind, or call bind directly on a tree they already hold. bind resolves every view by id and
 * only then builds the object, so a binding returned from it never has a view missing. getRoot
 * returns the LinearLayout that the layout's top element is cast to.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class LayoutMapDialogFtagmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView ivBgMarker;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlMyPosition;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given, with no checks of its own; bind is the path that ensures each
   * argument was actually found in the tree.
   */
  public LayoutMapDialogFtagmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout contentLayout, @NonNull EditText etSearch,
      @NonNull ImageView iconSearch, @NonNull ImageView ivBgMarker, @NonNull ImageView ivMarker,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlMyPosition,
      @NonNull RecyclerView rvResult, @NonNull View touchOutside, @NonNull TextView tvBack,
      @NonNull TextView tvCommit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.iconSearch = iconSearch;
    this.ivBgMarker = ivBgMarker;
    this.ivMarker = ivMarker;
    this.llSearch = llSearch;
    this.rlMyPosition = rlMyPosition;
    this.rvResult = rvResult;
    this.touchOutside = touchOutside;
    this.tvBack = tvBack;
    this.tvCommit = tvCommit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDialogFtagmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDialogFtagmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true: parent is passed only
    // so the root's layout params are generated for it, and attaching happens on the next line,
    // after inflation. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_map_dialog_ftagment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout that lacks a required id is still added to parent
    // before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutMapDialogFtagmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order, from contentLayout down to tvTitle. For example, if
    // contentLayout is present but etSearch is absent, id holds R.id.etSearch at the break, the
    // later ten lookups are skipped, and the message names etSearch.
    missingId: {
      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.ivBgMarker;
      ImageView ivBgMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivBgMarker == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rlMyPosition;
      RelativeLayout rlMyPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlMyPosition == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout, which is a separate failure from the missing-id path.
      return new LayoutMapDialogFtagmentBinding((LinearLayout) rootView, contentLayout, etSearch,
          iconSearch, ivBgMarker, ivMarker, llSearch, rlMyPosition, rvResult, touchOutside, tvBack,
          tvCommit, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the id is not in the resources of rootView's
    // context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
