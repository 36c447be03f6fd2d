/*
 * Binds the eight required children of layout_distance_widget_config_view, under a LinearLayout
 * root, to typed fields. Most of them are custom config views from the app's widget edit package,
 * and two are ShapeView dividers. The inflate overloads create the tree and hand its root to bind,
 * which resolves each id in turn and builds the binding only when all are found. The first id that
 * cannot be found is reported in the thrown exception.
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

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetBackgroundConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetPlaceConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetUnitConfigView;

public final class LayoutDistanceWidgetConfigViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WidgetBackgroundConfigView backgroundConfig;

  @NonNull
  public final ShapeView divider;

  @NonNull
  public final ShapeView secondDivider;

  @NonNull
  public final WidgetPlaceConfigView placeConfig;

  @NonNull
  public final WidgetShareConfigView shareConfig;

  @NonNull
  public final WidgetTextColorConfigView textColorConfig;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final WidgetUnitConfigView unitConfig;

  /**
   * Stores the views as given and performs no validation. Constructing directly skips the id
   * checks that bind performs.
   */
  public LayoutDistanceWidgetConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetBackgroundConfigView backgroundConfig, @NonNull ShapeView divider,
      @NonNull ShapeView secondDivider, @NonNull WidgetPlaceConfigView placeConfig,
      @NonNull WidgetShareConfigView shareConfig, @NonNull WidgetTextColorConfigView textColorConfig,
      @NonNull TextView tipsText, @NonNull WidgetUnitConfigView unitConfig) {
    this.rootView = rootView;
    this.backgroundConfig = backgroundConfig;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.placeConfig = placeConfig;
    this.shareConfig = shareConfig;
    this.textColorConfig = textColorConfig;
    this.tipsText = tipsText;
    this.unitConfig = unitConfig;
  }

  /**
   * Returns rootView, the LinearLayout passed to the constructor. It is not another lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistanceWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistanceWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent serves only for layout params. A
    // true flag with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_distance_widget_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistanceWidgetConfigViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever break fires leaves the failing id in id
    // for the message after the block.
    missingId: {
      id = R.id.backgroundConfigView;
      // A view found under backgroundConfigView that is not a WidgetBackgroundConfigView causes
      // ClassCastException at this assignment. A type mismatch therefore does not reach the
      // missing-view report.
      WidgetBackgroundConfigView backgroundConfig = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConfig == null) {
        break missingId;
      }

      id = R.id.divider;
      ShapeView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The id divider1 is bound to the field secondDivider. divider1 and divider are separate
      // ids, each checked on its own.
      id = R.id.divider1;
      ShapeView secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.placeConfigView;
      WidgetPlaceConfigView placeConfig = ViewBindings.findChildViewById(rootView, id);
      if (placeConfig == null) {
        break missingId;
      }

      id = R.id.shareConfigView;
      WidgetShareConfigView shareConfig = ViewBindings.findChildViewById(rootView, id);
      if (shareConfig == null) {
        break missingId;
      }

      id = R.id.textColorConfigView;
      WidgetTextColorConfigView textColorConfig = ViewBindings.findChildViewById(rootView, id);
      if (textColorConfig == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.unitConfigView;
      WidgetUnitConfigView unitConfig = ViewBindings.findChildViewById(rootView, id);
      if (unitConfig == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Otherwise ClassCastException is
      // thrown after all children were found.
      return new LayoutDistanceWidgetConfigViewBinding((LinearLayout) rootView, backgroundConfig,
          divider, secondDivider, placeConfig, shareConfig, textColorConfig, tipsText, unitConfig);
    }
    // Turns the numeric id into its package:id/entry resource name for the message. With tvTips
    // absent and all earlier lookups found, the message names tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
