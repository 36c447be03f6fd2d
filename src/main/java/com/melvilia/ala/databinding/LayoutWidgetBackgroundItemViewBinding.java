/*
 * Gives typed access to the views of the widget background item layout, whose root is a
 * RelativeLayout. Callers can inflate it unattached or into a parent, and both paths end in bind.
 * bind finds each of the eight child views by ID in a fixed order and builds the binding only if
 * all of them are found. The first missing ID stops the search and is reported as a
 * NullPointerException naming that resource, so a binding never holds a null field.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundFrameLayout;

public final class LayoutWidgetBackgroundItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blackPhotoLayout;

  @NonNull
  public final ShapeView imageStroke;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout photoLayout;

  @NonNull
  public final ShapeView photoShadow;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final ShapeView background;

  @NonNull
  public final LinearLayout whitePhotoLayout;

  public LayoutWidgetBackgroundItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blackPhotoLayout, @NonNull ShapeView imageStroke,
      @NonNull ImageView image, @NonNull FrameLayout photoLayout, @NonNull ShapeView photoShadow,
      @NonNull RoundFrameLayout imageContainer, @NonNull ShapeView background,
      @NonNull LinearLayout whitePhotoLayout) {
    this.rootView = rootView;
    this.blackPhotoLayout = blackPhotoLayout;
    this.imageStroke = imageStroke;
    this.image = image;
    this.photoLayout = photoLayout;
    this.photoShadow = photoShadow;
    this.imageContainer = imageContainer;
    this.background = background;
    this.whitePhotoLayout = whitePhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetBackgroundItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetBackgroundItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root rather than parent, and that
    // root is what bind needs; passing parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(R.layout.layout_widget_background_item_view, parent, false);
    // The root is attached by hand after inflation so that root stays the bound view; when this
    // flag is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetBackgroundItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each updates id first; for example, if ivImage is absent,
    // the third lookup breaks and the message names ivImage.
    missingId: {
      id = R.id.blackPhotoLayout;
      LinearLayout blackPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackPhotoLayout == null) {
        break missingId;
      }

      id = R.id.imageStroke;
      ShapeView imageStroke = ViewBindings.findChildViewById(rootView, id);
      if (imageStroke == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      FrameLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.photoShadow;
      ShapeView photoShadow = ViewBindings.findChildViewById(rootView, id);
      if (photoShadow == null) {
        break missingId;
      }

      id = R.id.rflImage;
      RoundFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.svBackground;
      ShapeView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.whitePhotoLayout;
      LinearLayout whitePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (whitePhotoLayout == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; binding a view of any other type makes this cast
      // throw ClassCastException.
      return new LayoutWidgetBackgroundItemViewBinding((RelativeLayout) rootView,
          blackPhotoLayout, imageStroke, image, photoLayout, photoShadow, imageContainer,
          background, whitePhotoLayout);
    }
    // Only a failed lookup reaches this line, and id still holds the missing ID, which
    // getResourceName turns into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
