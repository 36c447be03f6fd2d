/*
 * Binds a list panel layout with a FrameLayout root and gives typed fields for its five children,
 * including a RecyclerView. inflate forwards to bind, which looks up the children by id in field
 * order and throws on the first one not found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutPetPropListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View guideAnchor;

  @NonNull
  public final ImageView ivListClose;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final ImageView svListBackground;

  public LayoutPetPropListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull View guideAnchor,
      @NonNull ImageView ivListClose, @NonNull RecyclerView rcvList,
      @NonNull ImageView svListBackground) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideAnchor = guideAnchor;
    this.ivListClose = ivListClose;
    this.rcvList = rcvList;
    this.svListBackground = svListBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetPropListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetPropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.layout_pet_prop_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetPropListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // contentLayout is checked first, so a layout missing both it and rcvList reports only
      // contentLayout.
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideAnchor;
      View guideAnchor = ViewBindings.findChildViewById(rootView, id);
      if (guideAnchor == null) {
        break missingId;
      }

      id = R.id.ivListClose;
      ImageView ivListClose = ViewBindings.findChildViewById(rootView, id);
      if (ivListClose == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.svListBackground;
      ImageView svListBackground = ViewBindings.findChildViewById(rootView, id);
      if (svListBackground == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new LayoutPetPropListBinding((FrameLayout) rootView, contentLayout, guideAnchor,
          ivListClose, rcvList, svListBackground);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
