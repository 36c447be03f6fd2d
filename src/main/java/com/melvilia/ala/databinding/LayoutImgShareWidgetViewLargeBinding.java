/*
 * Binds the layout_img_share_widget_view_large resource, whose root is a RelativeLayout, to a
 * binding holding that root and its single ImageView child. inflate builds the view tree and hands
 * it to bind. bind returns a binding only after the ivBackground lookup succeeds, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutImgShareWidgetViewLargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  public LayoutImgShareWidgetViewLargeBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBackground) {
    this.root = root;
    this.ivBackground = ivBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutImgShareWidgetViewLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgShareWidgetViewLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the layout's root, not parent, while still
    // taking layout parameters from a non-null parent.
    View root = inflater.inflate(R.layout.layout_img_share_widget_view_large, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgShareWidgetViewLargeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutImgShareWidgetViewLargeBinding((RelativeLayout) rootView, ivBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
