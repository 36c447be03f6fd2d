/*
 * Binds the billing dialog layout to typed fields. The inflate overloads inflate the layout
 * resource and pass the root to bind, which looks up each required child by id and builds the
 * holder from them. Every field is set once in the constructor, and getRoot returns the
 * ConstraintLayout above all of them. If any required child is absent, bind throws instead of
 * returning a partial binding.
 */
package com.melvilia.ala.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.billing.R;

public final class LayoutBillingDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final FrameLayout tipsLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are positional, and their order differs from the field order, so bind must pass the
   * views in exactly this sequence. Swapping two views of the same type, such as two of the three
   * TextViews, would still compile but would wire the wrong widgets.
   */
  public LayoutBillingDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout tipsLayout, @NonNull ImageView closeIcon,
      @NonNull Space navigationBar, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView listView, @NonNull ShapeFrameLayout button,
      @NonNull TextView buttonText, @NonNull TextView errorTips, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.closeIcon = closeIcon;
    this.errorTips = errorTips;
    this.listView = listView;
    this.loadingBar = loadingBar;
    this.navigationBar = navigationBar;
    this.tipsLayout = tipsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params,
    // and attachment is done separately below so the inflated root itself is what gets bound.
    View root = inflater.inflate(R.layout.layout_billing_dialog_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. Lookups stop at the first miss, so if both flTips and
    // tvTitle are absent, only flTips is reported.
    missingId: {
      id = R.id.flTips;
      FrameLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.sflButton;
      ShapeFrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBillingDialogFragmentBinding((ConstraintLayout) rootView, tipsLayout,
          closeIcon, navigationBar, loadingBar, listView, button, buttonText, errorTips, titleText);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
