/*
 * Binds the steps widget editing panel: a LinearLayout root holding background, text colour and
 * text font config views, a divider and a cover section that has its own nested binding. Both
 * inflate overloads end in bind. Bind resolves the children in a fixed order, wraps the cover view
 * in its own binding, and gives everything to the constructor. It fails on the first child it
 * cannot find.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetBackgroundConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextFontConfigView;

public final class LayoutStepsWidgetConfigViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WidgetBackgroundConfigView backgroundConfigView;

  /**
   * Typed as a nested binding rather than a view, so the cover's inner views are reached through
   * this object and not through fields of this class.
   */
  @NonNull
  public final LayoutStepsEditBannerBinding coverBinding;

  @NonNull
  public final ShapeView divider;

  @NonNull
  public final WidgetTextColorConfigView textColorConfigView;

  @NonNull
  public final WidgetTextFontConfigView textFontConfigView;

  public LayoutStepsWidgetConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetBackgroundConfigView backgroundConfigView,
      @NonNull LayoutStepsEditBannerBinding coverBinding, @NonNull ShapeView divider,
      @NonNull WidgetTextColorConfigView textColorConfigView,
      @NonNull WidgetTextFontConfigView textFontConfigView) {
    this.rootView = rootView;
    this.backgroundConfigView = backgroundConfigView;
    this.coverBinding = coverBinding;
    this.divider = divider;
    this.textColorConfigView = textColorConfigView;
    this.textFontConfigView = textFontConfigView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself. Attaching during inflation would
    // return the parent, and bind must receive this layout's LinearLayout root.
    View root = inflater.inflate(R.layout.layout_steps_widget_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetConfigViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.backgroundConfigView;
      // The generic lookup result is cast at this assignment, so a view of another class under
      // this id throws ClassCastException here instead of returning null.
      WidgetBackgroundConfigView backgroundConfigView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConfigView == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      // Kept as a plain View because only its presence is checked at this step; its typed children
      // come from the nested bind that follows.
      View coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never given a null view.
      LayoutStepsEditBannerBinding coverBinding = LayoutStepsEditBannerBinding.bind(coverLayout);

      id = R.id.divider;
      ShapeView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textColorConfigView;
      WidgetTextColorConfigView textColorConfigView = ViewBindings.findChildViewById(rootView, id);
      if (textColorConfigView == null) {
        break missingId;
      }

      id = R.id.textFontConfigView;
      WidgetTextFontConfigView textFontConfigView = ViewBindings.findChildViewById(rootView, id);
      if (textFontConfigView == null) {
        break missingId;
      }

      // Casts the root only after every child is found. With a root that is not a LinearLayout, a
      // layout whose children are all present still fails here with ClassCastException.
      return new LayoutStepsWidgetConfigViewBinding((LinearLayout) rootView,
          backgroundConfigView, coverBinding, divider, textColorConfigView, textFontConfigView);
    }
    // For example, if only textFontConfigView is absent, id still holds R.id.textFontConfigView
    // from the last assignment, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
