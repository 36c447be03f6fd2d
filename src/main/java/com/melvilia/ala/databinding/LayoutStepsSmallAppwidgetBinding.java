/*
 * Wraps the small steps app-widget layout and keeps typed references to its background image,
 * ranking text, widget holder and root. Both inflate overloads end in bind, and bind is the only
 * place the views are looked up. The constructor only stores what it is given, so a binding built
 * directly must be handed views that already belong together.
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

public final class LayoutStepsSmallAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView rankingHotText;

  /**
   * Holds the same RelativeLayout object as rootView, because bind passes the root for both
   * arguments.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout widgetHolder;

  public LayoutStepsSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView rankingHotText,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout widgetHolder) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.rankingHotText = rankingHotText;
    this.contentLayout = contentLayout;
    this.widgetHolder = widgetHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when a parent is given, so the parent only supplies layout
    // parameters. Inflating with attach set to true would return the parent instead of the new
    // view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.layout_steps_small_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsSmallAppwidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        // Leaves the block with id still set to R.id.ivBackground, so the exception names that
        // view and the later lookups are skipped.
        break missingId;
      }

      id = R.id.rankingHot;
      TextView rankingHotText = ViewBindings.findChildViewById(rootView, id);
      if (rankingHotText == null) {
        break missingId;
      }

      // Needs no lookup because the root itself is used as the content layout; a root that is not
      // a RelativeLayout fails here with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.widgetHolder;
      LinearLayout widgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (widgetHolder == null) {
        break missingId;
      }

      return new LayoutStepsSmallAppwidgetBinding((RelativeLayout) rootView, backgroundImage,
          rankingHotText, contentLayout, widgetHolder);
    }
    // Turns the int id into its full resource name, so a missing rankingHot is reported by name
    // rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
