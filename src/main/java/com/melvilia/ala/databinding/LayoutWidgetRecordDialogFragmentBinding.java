/*
 * Holds typed references to the views of layout_widget_record_dialog_fragment, including a
 * RecyclerView, a SimpleStateView, a Space and a plain View, under a LinearLayout root. The
 * inflate overloads produce the root view and hand it to bind. bind resolves eight children by id
 * in a fixed order, then either builds the binding or throws for the first id it lacks. All fields
 * are final, so each binding keeps the views it was created with.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.SimpleStateView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.melvilia.ala.R;

public final class LayoutWidgetRecordDialogFragmentBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout to fill this field, so the layout must keep a
   * LinearLayout at its top.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final FrameLayout sflFriendsContainer;

  @NonNull
  public final SimpleStateView stateView;

  /**
   * Typed as View rather than a subclass, so bind accepts any view carrying this id.
   */
  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView tvTitle;

  public LayoutWidgetRecordDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull Space navigationBarView, @NonNull RecyclerView rcvList,
      @NonNull FrameLayout sflFriendsContainer, @NonNull SimpleStateView stateView,
      @NonNull View touchOutside, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.navigationBarView = navigationBarView;
    this.rcvList = rcvList;
    this.sflFriendsContainer = sflFriendsContainer;
    this.stateView = stateView;
    this.touchOutside = touchOutside;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetRecordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetRecordDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view handed to bind is the layout root itself; attaching to
    // parent, when asked, follows as a separate step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_widget_record_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetRecordDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; for example, when contentLayout and ivClose exist but
      // navigationBarView does not, id holds R.id.navigationBarView at the break and rcvList
      // onward are not looked up.
      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.sflFriendsContainer;
      FrameLayout sflFriendsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sflFriendsContainer == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException here instead.
      return new LayoutWidgetRecordDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          ivClose, navigationBarView, rcvList, sflFriendsContainer, stateView, touchOutside,
          tvTitle);
    }
    // The break leaves id at the failing lookup, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
