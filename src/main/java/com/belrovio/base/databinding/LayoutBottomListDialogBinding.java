/*
 * Binds the layout_bottom_list_dialog layout, a LinearLayout root holding a shape RecyclerView for
 * the list and a shape frame layout used as the cancel area. Callers inflate through either
 * overload or call bind on an existing view; bind checks that both children exist before any
 * holder is created, and fails with an exception naming the first absent ID.
 */
package com.belrovio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.belrovio.base.R;

public final class LayoutBottomListDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeRecyclerView rcvList;

  @NonNull
  public final ShapeFrameLayout sflCancel;

  public LayoutBottomListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRecyclerView rcvList, @NonNull ShapeFrameLayout sflCancel) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.sflCancel = sflCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the root joins it through addView solely when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomListDialogBinding bind(@NonNull View rootView) {
    int id;
    // rcvList is checked before sflCancel, so if both are absent the message names rcvList; when
    // the break is taken, id holds the ID of the lookup that failed.
    missingId: {
      id = R.id.rcvList;
      ShapeRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.sflCancel;
      ShapeFrameLayout sflCancel = ViewBindings.findChildViewById(rootView, id);
      if (sflCancel == null) {
        break missingId;
      }

      return new LayoutBottomListDialogBinding((LinearLayout) rootView, rcvList, sflCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
