/*
 * Binds the item_img_share_shoot layout, a ShapeFrameLayout root holding a tvShoot text view.
 * Either inflate overload produces the view tree and passes it to bind, which casts the root and
 * makes one child lookup.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class ItemImgShareShootBinding implements ViewBinding {
  @NonNull
  public final ShapeFrameLayout rootView;

  @NonNull
  public final ShapeFrameLayout shootFrame;

  @NonNull
  public final TextView tvShoot;

  public ItemImgShareShootBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ShapeFrameLayout shootFrame, @NonNull TextView tvShoot) {
    this.rootView = rootView;
    this.shootFrame = shootFrame;
    this.tvShoot = tvShoot;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgShareShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgShareShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_img_share_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgShareShootBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as the shoot frame.
    ShapeFrameLayout shootFrame = (ShapeFrameLayout) rootView;

    // The root cast above runs before this lookup, so a root that is not a ShapeFrameLayout fails
    // with ClassCastException, not the missing-view error; only tvShoot can trigger that error.
    int id;
    missingId: {
      id = R.id.tvShoot;
      TextView tvShoot = ViewBindings.findChildViewById(rootView, id);
      if (tvShoot == null) {
        break missingId;
      }

      // shootFrame and the cast rootView are the same object, so changes through either field
      // affect one view.
      return new ItemImgShareShootBinding((ShapeFrameLayout) rootView, shootFrame, tvShoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
