/*
 * Holds typed references to the item_add_widget_small layout: a LinearLayout root, a
 * RoundImageView and a TextView. The inflate overloads create the views and pass the root to bind.
 * bind finds both children in a fixed order and fails on the first one that is absent.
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

public final class ItemAddWidgetSmallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView description;

  public ItemAddWidgetSmallBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView image,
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
  public static ItemAddWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens in addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddWidgetSmallBinding bind(@NonNull View rootView) {
    int id;
    // The lookups map ivImage to image and tvDesc to description; the first ID that is not found
    // ends the block with id still set to it.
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

      // A root other than LinearLayout throws ClassCastException here, even though both children
      // were found.
      return new ItemAddWidgetSmallBinding((LinearLayout) rootView, image, description);
    }
    // The resource name of the missing ID becomes part of the NullPointerException message, so the
    // error shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
