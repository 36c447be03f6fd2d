/*
 * Binds the confirm end adopt dialog layout: a RelativeLayout root holding a ShapeRelativeLayout
 * content area, close and rocket images, a LoadingButton and title, description and explanation
 * TextViews. inflate loads the layout resource and passes the tree to bind, which looks up the
 * seven children by id in a fixed order. Only when every lookup succeeds is the root cast and the
 * binding created; the first absent view ends the search with a NullPointerException naming it.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

public final class LayoutConfirmEndAdoptDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final LoadingButton startButton;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvTitle;

  /**
   * All eight references are stored as given with no checks, so bind is the path that guarantees
   * each one exists.
   */
  public LayoutConfirmEndAdoptDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeRelativeLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull ImageView ivRocket, @NonNull LoadingButton startButton, @NonNull TextView tvDesc,
      @NonNull TextView tvExplain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.ivRocket = ivRocket;
    this.startButton = startButton;
    this.tvDesc = tvDesc;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmEndAdoptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmEndAdoptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_confirm_end_adopt_dialog, parent, false);
    // Adding only after a non-attaching inflate keeps root as the layout's own RelativeLayout; a
    // true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmEndAdoptDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    // Each step stores the id before its lookup so a break leaves the failing id in place; with
    // only tvExplain missing, the checks for contentLayout through tvDesc pass and the message
    // names tvExplain.
    missingId: {
      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRocket;
      ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
      if (ivRocket == null) {
        break missingId;
      }

      id = R.id.startButton;
      // The generic lookup takes its target type from the variable, so a view with this id that is
      // not a LoadingButton surfaces as a ClassCastException at this assignment.
      LoadingButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutConfirmEndAdoptDialogBinding((RelativeLayout) rootView, contentLayout,
          ivClose, ivRocket, startButton, tvDesc, tvExplain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
