/*
 * Binds one inflated layout with a RelativeLayout root to typed fields for an image and a
 * LinearLayout holder. inflate creates the tree and passes it to bind, which finds the two
 * children by id and reuses the root itself as a third field. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutSmallAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout widgetContainerLayout;

  @NonNull
  public final LinearLayout widgetHolder;

  public LayoutSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout widgetContainerLayout,
      @NonNull LinearLayout widgetHolder) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.widgetContainerLayout = widgetContainerLayout;
    this.widgetHolder = widgetHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; only the addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_small_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallAppwidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast and used, so this view can never cause the
      // missing-view exception. A root that is not a RelativeLayout throws ClassCastException
      // here, before widgetHolder is searched.
      RelativeLayout widgetContainerLayout = (RelativeLayout) rootView;

      id = R.id.widgetHolder;
      LinearLayout widgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (widgetHolder == null) {
        break missingId;
      }

      // The root is cast again for rootView; both arguments are the same object.
      return new LayoutSmallAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          widgetContainerLayout, widgetHolder);
    }
    // Only R.id.ivBackground or R.id.widgetHolder can reach this point, because those are the only
    // ids assigned before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
