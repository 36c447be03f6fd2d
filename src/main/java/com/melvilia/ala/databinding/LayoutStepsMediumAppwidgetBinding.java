/*
 * Binds the views of the layout_steps_medium_appwidget layout: a background image, a ranking text,
 * a holder LinearLayout and the root RelativeLayout. It has the same fields and lookup order as
 * the large appwidget binding, but inflates a different layout. bind returns a binding only when
 * all three children are found, and rootContainer is the same object as rootView.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStepsMediumAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView rankingHotText;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final LinearLayout widgetHolderLayout;

  public LayoutStepsMediumAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView rankingHotText,
      @NonNull RelativeLayout rootContainer, @NonNull LinearLayout widgetHolderLayout) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.rankingHotText = rankingHotText;
    // The same object as rootView: bind obtains both from a single root view.
    this.rootContainer = rootContainer;
    this.widgetHolderLayout = widgetHolderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, and attaching is left to the addView
    // below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_steps_medium_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsMediumAppwidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so after a break, id names the view that was not
    // found.
    missingId: {
      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.rankingHot;
      TextView rankingHotText = ViewBindings.findChildViewById(rootView, id);
      if (rankingHotText == null) {
        break missingId;
      }

      // Placed between two lookups, this cast makes a non-RelativeLayout root throw
      // ClassCastException before widgetHolder is checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.widgetHolder;
      LinearLayout widgetHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetHolderLayout == null) {
        break missingId;
      }

      return new LayoutStepsMediumAppwidgetBinding((RelativeLayout) rootView, backgroundImage,
          rankingHotText, rootContainer, widgetHolderLayout);
    }
    // Example: if rankingHot is absent, the lookup stops there and the message names
    // R.id.rankingHot; widgetHolder is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
