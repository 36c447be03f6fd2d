/*
 * Gives typed access to the large clock layout R.layout.layout_clock_large_appwidget: inflate
 * builds it and bind finds three image views and two TextClock views by id, then stores them with
 * the root. The root is stored twice, as rootView and rootLayout, so both refer to one object. If
 * any child id is absent, bind throws instead of returning a binding.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutClockLargeAppwidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClockBackground;

  @NonNull
  public final ImageView ivClockDecoration;

  @NonNull
  public final TextClock tcDate;

  @NonNull
  public final TextClock tcTime;

  /**
   * Same object as rootView; bind assigns both from the root it receives.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public LayoutClockLargeAppwidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClockBackground,
      @NonNull ImageView ivClockDecoration, @NonNull TextClock tcDate, @NonNull TextClock tcTime,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClockBackground = ivClockBackground;
    this.ivClockDecoration = ivClockDecoration;
    this.tcDate = tcDate;
    this.tcTime = tcTime;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClockLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockLargeAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_clock_large_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockLargeAppwidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order is ivBackground, ivClockBackground, ivClockDecoration, tcDate, tcTime; if tcDate and
    // tcTime are both absent, the error names tcDate.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClockBackground;
      ImageView ivClockBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivClockBackground == null) {
        break missingId;
      }

      id = R.id.ivClockDecoration;
      ImageView ivClockDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivClockDecoration == null) {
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

      // Needs no lookup, so it can never cause the missing-id error; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutClockLargeAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          ivClockBackground, ivClockDecoration, tcDate, tcTime, rootLayout);
    }
    // Gives package:type/entry, so a missing tcTime yields a message ending in id/tcTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
