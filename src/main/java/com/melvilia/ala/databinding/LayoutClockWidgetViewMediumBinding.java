/*
 * Binds the medium clock widget layout, exposing its RelativeLayout root plus the content
 * LinearLayout, background and decoration images and the date and time TextClocks as final fields.
 * Both inflate overloads end in the three-argument one, which loads the medium layout resource and
 * then calls bind. bind checks the children in a fixed order and only casts and wraps the root
 * once all five exist; a missing child aborts with a NullPointerException carrying that view's
 * resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutClockWidgetViewMediumBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final TextClock tcDate;

  @NonNull
  public final TextClock tcTime;

  public LayoutClockWidgetViewMediumBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivBackground,
      @NonNull ImageView ivDecoration, @NonNull TextClock tcDate, @NonNull TextClock tcTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivBackground = ivBackground;
    this.ivDecoration = ivDecoration;
    this.tcDate = tcDate;
    this.tcTime = tcTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClockWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself, which is the view bind expects
    // to cast and search.
    View root = inflater.inflate(R.layout.layout_clock_widget_view_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockWidgetViewMediumBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first view that is missing.
    int id;
    // Lookups run in declaration order, so when several views are absent the error names the
    // earliest; for example with ivBackground and tcTime both gone, the message reports
    // ivBackground.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.tcDate;
      TextClock tcDate = ViewBindings.findChildViewById(rootView, id);
      if (tcDate == null) {
        break missingId;
      }

      id = R.id.tcTime;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found; a root that is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view error.
      return new LayoutClockWidgetViewMediumBinding((RelativeLayout) rootView, contentLayout,
          ivBackground, ivDecoration, tcDate, tcTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
