/*
 * Gives typed access to the small clock layout R.layout.layout_clock_small_appwidget: inflate
 * builds it and bind finds three image views and two TextClock views by id, storing them with the
 * root. rootView and rootLayout are the same object. bind returns only when all five children
 * exist; otherwise it throws a NullPointerException naming the first absent id.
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

public final class LayoutClockSmallAppwidgetBinding implements ViewBinding {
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
   * Same object as rootView, taken from the root given to bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public LayoutClockSmallAppwidgetBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutClockSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockSmallAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is consulted for layout params but not attached to here; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_clock_small_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockSmallAppwidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go ivBackground, ivClockBackground, ivClockDecoration, tcDate, tcTime, so with
    // ivBackground absent nothing after it is checked.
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

      // No lookup is involved, so this never reaches the missing-id path; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutClockSmallAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          ivClockBackground, ivClockDecoration, tcDate, tcTime, rootLayout);
    }
    // Returns package:type/entry, so a missing ivBackground gives a message ending in
    // id/ivBackground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
