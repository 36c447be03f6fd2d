/*
 * Binds the text font item layout: a RelativeLayout root holding a ShapeView background and a
 * TextView for the font. The one-argument inflate calls the three-argument form with no parent.
 * That form inflates the layout detached and attaches it only on request before binding. bind
 * throws a NullPointerException naming the first child id it cannot find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutWidgetTextFontItemViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeView svBackground;

  @NonNull
  public final TextView tvFont;

  public LayoutWidgetTextFontItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeView svBackground, @NonNull TextView tvFont) {
    this.rootView = rootView;
    this.svBackground = svBackground;
    this.tvFont = tvFont;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetTextFontItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment leaves the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetTextFontItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the optional addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(R.layout.layout_widget_text_font_item_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView is called on null and
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetTextFontItemViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.svBackground;
      ShapeView svBackground = ViewBindings.findChildViewById(rootView, id);
      if (svBackground == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      // The cast requires the root of the font item layout to be a RelativeLayout; anything else
      // throws a ClassCastException.
      return new LayoutWidgetTextFontItemViewBinding((RelativeLayout) rootView, svBackground,
          tvFont);
    }
    // If svBackground is found but tvFont is not, id is tvFont, and its resource name completes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
