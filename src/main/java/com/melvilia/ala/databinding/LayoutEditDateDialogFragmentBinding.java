/*
 * Gives typed access to the root and twelve child views of the layout_edit_date_dialog_fragment
 * layout, including four WheelView fields and five text views. The inflate overloads create the
 * tree and pass its root to bind. bind checks that each required id is present before it builds
 * the object. Once built, every field is final and non-null, so callers can use the views without
 * further lookups.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.wheelview.WheelView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

public final class LayoutEditDateDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final WheelView dayWheelView;

  @NonNull
  public final LinearLayout llRepeatLayout;

  @NonNull
  public final WheelView monthWheelView;

  /**
   * Held as a Space, yet it is required like every other view: bind throws if the
   * navigationBarView id is missing.
   */
  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNone;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final WheelView weekWheelView;

  @NonNull
  public final WheelView yearWheelView;

  /**
   * Takes the thirteen views as given and checks none of them; bind is the path that ensures each
   * argument came from a successful lookup.
   */
  public LayoutEditDateDialogFragmentBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull WheelView dayWheelView, @NonNull LinearLayout llRepeatLayout,
      @NonNull WheelView monthWheelView, @NonNull Space navigationBarView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMonth,
      @NonNull TextView tvNone, @NonNull TextView tvWeek, @NonNull TextView tvYear,
      @NonNull WheelView weekWheelView, @NonNull WheelView yearWheelView) {
    this.rootView = rootView;
    this.dayWheelView = dayWheelView;
    this.llRepeatLayout = llRepeatLayout;
    this.monthWheelView = monthWheelView;
    this.navigationBarView = navigationBarView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMonth = tvMonth;
    this.tvNone = tvNone;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
    this.weekWheelView = weekWheelView;
    this.yearWheelView = yearWheelView;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditDateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditDateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so that inflate returns the layout root itself rather than the
    // parent; the parent only shapes layout params, and the add happens separately below.
    View root = inflater.inflate(R.layout.layout_edit_date_dialog_fragment, parent, false);
    if (attachToParent) {
      // Requesting an attach requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditDateDialogFragmentBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in the listed order and the first null breaks out of this block; a layout
    // lacking both monthWheelView and tvYear reports monthWheelView only.
    missingId: {
      id = R.id.dayWheelView;
      // The result is assigned as WheelView, so a view with this id but a different class fails
      // with ClassCastException rather than at the null check.
      WheelView dayWheelView = ViewBindings.findChildViewById(rootView, id);
      if (dayWheelView == null) {
        break missingId;
      }

      id = R.id.llRepeatLayout;
      LinearLayout llRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatLayout == null) {
        break missingId;
      }

      id = R.id.monthWheelView;
      WheelView monthWheelView = ViewBindings.findChildViewById(rootView, id);
      if (monthWheelView == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.weekWheelView;
      WheelView weekWheelView = ViewBindings.findChildViewById(rootView, id);
      if (weekWheelView == null) {
        break missingId;
      }

      id = R.id.yearWheelView;
      WheelView yearWheelView = ViewBindings.findChildViewById(rootView, id);
      if (yearWheelView == null) {
        break missingId;
      }

      // Binding a root that is not a ShapeLinearLayout throws ClassCastException here, after all
      // twelve child lookups have already succeeded.
      return new LayoutEditDateDialogFragmentBinding((ShapeLinearLayout) rootView, dayWheelView,
          llRepeatLayout, monthWheelView, navigationBarView, tvCancel, tvConfirm, tvMonth, tvNone,
          tvWeek, tvYear, weekWheelView, yearWheelView);
    }
    // Reached only on a failed lookup; the remembered id becomes its full package:type/entry name
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
