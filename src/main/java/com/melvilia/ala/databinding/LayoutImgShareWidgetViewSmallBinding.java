/*
 * Gives typed access to the layout_img_share_widget_view_small resource: its RelativeLayout root
 * and the ivBackground ImageView inside it. The inflate overloads create the tree and pass it to
 * bind. bind fails with a NullPointerException that names ivBackground when that child cannot be
 * found, so a returned binding always has both fields set.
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

public final class LayoutImgShareWidgetViewSmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  public LayoutImgShareWidgetViewSmallBinding(@NonNull RelativeLayout root,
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
  public static LayoutImgShareWidgetViewSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgShareWidgetViewSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here makes the inflater return this layout's root, which bind expects,
    // rather than parent.
    View root = inflater.inflate(R.layout.layout_img_share_widget_view_small, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgShareWidgetViewSmallBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the missing view's resource name.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutImgShareWidgetViewSmallBinding((RelativeLayout) rootView, ivBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
