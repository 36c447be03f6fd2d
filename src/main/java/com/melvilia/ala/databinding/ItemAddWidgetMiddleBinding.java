/*
 * Holds typed references to the item_add_widget_middle layout: a LinearLayout root, a
 * RoundImageView and a TextView. inflate builds the view tree and hands the root to bind. bind
 * resolves both children by ID before the constructor stores them.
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

public final class ItemAddWidgetMiddleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView description;

  public ItemAddWidgetMiddleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView image, @NonNull TextView description) {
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
  public static ItemAddWidgetMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddWidgetMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is attached only through addView below, so
    // passing true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.item_add_widget_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddWidgetMiddleBinding bind(@NonNull View rootView) {
    int id;
    // image is found under the ID ivImage and description under tvDesc, so error messages use
    // those ID names rather than the field names.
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

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new ItemAddWidgetMiddleBinding((LinearLayout) rootView, image, description);
    }
    // id still holds the ID of the view whose lookup returned null; if ivImage was found and
    // tvDesc was not, the message names tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
