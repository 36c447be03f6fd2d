/*
 * Gives typed access to the medium clock layout R.layout.layout_clock_medium_appwidget: inflate
 * builds it and bind looks up three image views and two TextClock views by id, then stores them
 * with the root. rootView and rootLayout are filled from the same root object. Any absent child
 * makes bind throw a NullPointerException naming its id instead of returning a binding.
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

public final class LayoutClockMediumAppwidgetBinding implements ViewBinding {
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
   * Aliases rootView; bind passes the same root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public LayoutClockMediumAppwidgetBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutClockMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClockMediumAppwidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true it must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.layout_clock_medium_appwidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClockMediumAppwidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Children are checked from ivBackground to tcTime, and the first absent one ends the block,
    // so a missing ivClockDecoration is reported even if tcDate is also absent.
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

      // Needs no lookup and so never triggers the missing-id path; a non-RelativeLayout root
      // throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutClockMediumAppwidgetBinding((RelativeLayout) rootView, ivBackground,
          ivClockBackground, ivClockDecoration, tcDate, tcTime, rootLayout);
    }
    // The name comes back as package:type/entry, so a missing tcDate ends the message with
    // id/tcDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
