/*
 * Holds typed references to the item_add_widget_large layout: a LinearLayout root, a
 * RoundImageView and a TextView. inflate creates the views and passes the root to bind. bind looks
 * up both children and throws an error naming the first one it cannot find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class ItemAddWidgetLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView description;

  public ItemAddWidgetLargeBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView image,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.image = image;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddWidgetLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddWidgetLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params without attaching it; addView then
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_widget_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddWidgetLargeBinding bind(@NonNull View rootView) {
    int id;
    // Field names differ from the IDs: image comes from ivImage and description from tvDesc. A
    // failure names the ID resource, not the field.
    missingId: {
      id = R.id.ivImage;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout root is of another type.
      return new ItemAddWidgetLargeBinding((LinearLayout) rootView, image, description);
    }
    // When both children are absent, only ivImage is reported, because its lookup runs first and
    // breaks out before tvDesc is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
