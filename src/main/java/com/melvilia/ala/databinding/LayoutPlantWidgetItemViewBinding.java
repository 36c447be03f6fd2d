/*
 * Wraps the plant widget item layout, whose root is itself the single ImageView. inflate inflates
 * the layout and passes it to bind. bind casts the root and stores it twice, as rootView and as
 * imageView, because there is no child to look up.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvilia.ala.R;

public final class LayoutPlantWidgetItemViewBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  public LayoutPlantWidgetItemViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlantWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlantWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the item root, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_plant_widget_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlantWidgetItemViewBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming rootView before the cast. A root that is not an
    // ImageView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imageView = (ImageView) rootView;

    return new LayoutPlantWidgetItemViewBinding((ImageView) rootView, imageView);
  }
}
