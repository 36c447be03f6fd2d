/*
 * Gives typed access to the close button and the countdown text of window_discount_view, whose
 * root is a LinearLayout. inflate inflates the layout and passes its root to bind. bind finds
 * btnClose and then tvCountdown, and throws a NullPointerException naming whichever one is missing
 * first.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

/**
 * Holds the views of window_discount_view, the floating offer countdown.
 */
public final class WindowDiscountViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvCountdown;

  public WindowDiscountViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDiscountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDiscountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when a parent is given, the inflater is told not to attach. The root gets its layout
    // params from the parent and is added only by the step below.
    View root = inflater.inflate(R.layout.window_discount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDiscountViewBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    // If btnClose is missing, tvCountdown is never looked up and the message names btnClose. If
    // both are found, the result depends only on the cast at the return.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException after both
      // children were already found.
      return new WindowDiscountViewBinding((LinearLayout) rootView, btnClose, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
