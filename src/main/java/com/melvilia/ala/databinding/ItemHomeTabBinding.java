/*
 * Binds the item_home_tab layout: a tab icon plus two ShapeTextViews, one for the tab label and
 * one for a badge. The inflate overloads create the view tree and pass it to bind, and bind
 * resolves ivTab, tvBadge and tvTab in that order, returning a binding only when all three are
 * found.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

public final class ItemHomeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTab;

  @NonNull
  public final ShapeTextView tvBadge;

  @NonNull
  public final ShapeTextView tvTab;

  public ItemHomeTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTab,
      @NonNull ShapeTextView tvBadge, @NonNull ShapeTextView tvTab) {
    this.rootView = rootView;
    this.ivTab = ivTab;
    this.tvBadge = tvBadge;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup so that, after any break, it names the view that was not
    // found; with tvBadge missing, the error carries tvBadge's resource name and tvTab is never
    // looked up.
    int id;
    missingId: {
      id = R.id.ivTab;
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      ShapeTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvTab;
      ShapeTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new ItemHomeTabBinding((ConstraintLayout) rootView, ivTab, tvBadge, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
