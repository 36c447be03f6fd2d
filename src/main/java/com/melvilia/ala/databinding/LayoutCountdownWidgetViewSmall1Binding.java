/*
 * Binds layout_countdown_widget_view_small1 to a holder of its RelativeLayout root and seven typed
 * children. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * each child beneath it in a set order and throws at the first absent one. The constructor stores
 * the given references unchanged, so getRoot is the bound view itself.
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

/**
 * Holds the views of layout_countdown_widget_view_small1, the same seven as the other countdown
 * layouts.
 */
public final class LayoutCountdownWidgetViewSmall1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView decorationImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  public LayoutCountdownWidgetViewSmall1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView backgroundImage,
      @NonNull ImageView decorationImage, @NonNull TextView dateText, @NonNull TextView numberText,
      @NonNull TextView titleText, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backgroundImage = backgroundImage;
    this.decorationImage = decorationImage;
    this.dateText = dateText;
    this.numberText = numberText;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root's LayoutParams are not built against a container, and the
   * caller must add getRoot() somewhere.
   */
  @NonNull
  public static LayoutCountdownWidgetViewSmall1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountdownWidgetViewSmall1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a non-null parent only supplies LayoutParams and the add is
    // done below. Calling with attachToParent true and a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_countdown_widget_view_small1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountdownWidgetViewSmall1Binding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    missingId: {
      // Each id fills a differently named field, for instance tvTitle to titleText and tvUnit to
      // unitText. For example, if tvTitle is missing, five lookups pass and id stays at
      // R.id.tvTitle. tvUnit is never tried, and the message ends with id/tvTitle.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView decorationImage = ViewBindings.findChildViewById(rootView, id);
      if (decorationImage == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or the cast throws ClassCastException even
      // though every child was found.
      return new LayoutCountdownWidgetViewSmall1Binding((RelativeLayout) rootView, contentLayout,
          backgroundImage, decorationImage, dateText, numberText, titleText, unitText);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
