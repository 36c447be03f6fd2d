/*
 * Gives typed access to the clock widget settings layout R.layout.layout_clock_widget_config_view:
 * inflate builds the tree and bind finds six children by id, four of them config view types from
 * the edit widget package, plus a divider and a text view. Each lookup is checked before the next,
 * and the first absent id stops the process with a NullPointerException naming it. Only a fully
 * found set reaches the constructor, so every field of a returned binding is non-null.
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
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetShareConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextColorConfigView;
import com.melvilia.ala.ui.widgets.ui.edit.widget.WidgetTextFontConfigView;

public final class LayoutClockWidgetConfigViewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WidgetBackgroundConfigView backgroundConfigView;

  @NonNull
  public final ShapeView divider;

  @NonNull
  public final WidgetShareConfigView shareConfigView;

  @NonNull
  public final WidgetTextColorConfigView textColorConfigView;

  @NonNull
  public final WidgetTextFontConfigView textFontConfigView;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns references only; bind is the caller that first checks each view was found.
   */
  public LayoutClockWidgetConfigViewBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetBackgroundConfigView backgroundConfigView, @NonNull ShapeView divider,
      @NonNull WidgetShareConfigView shareConfigView,
      @NonNull WidgetTextColorConfigView textColorConfigView,
      @NonNull WidgetTextFontConfigView textFontConfigView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.backgroundConfigView = backgroundConfigView;
    this.divider = divider;
    this.shareConfigView = shareConfigView;
    this.textColorConfigView = textColorConfigView;
    this.textFontConfigView = textFontConfigView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClockWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockWidgetConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params; the root is added
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_clock_widget_config_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockWidgetConfigViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run from backgroundConfigView to tvTips, so if divider and tvTips are both absent,
    // the error names divider.
    missingId: {
      id = R.id.backgroundConfigView;
      WidgetBackgroundConfigView backgroundConfigView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConfigView == null) {
        break missingId;
      }

      id = R.id.divider;
      ShapeView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shareConfigView;
      WidgetShareConfigView shareConfigView = ViewBindings.findChildViewById(rootView, id);
      if (shareConfigView == null) {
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

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutClockWidgetConfigViewBinding((LinearLayout) rootView, backgroundConfigView,
          divider, shareConfigView, textColorConfigView, textFontConfigView, tvTips);
    }
    // getResourceName yields package:type/entry, so a missing shareConfigView ends the message
    // with id/shareConfigView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
