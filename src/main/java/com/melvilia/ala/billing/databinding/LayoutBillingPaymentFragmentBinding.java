/*
 * Holds typed references to the payment fragment layout. inflate creates the view tree from its
 * resource and passes the root to bind, which finds thirteen required children by id. bind then
 * hands them, with the RelativeLayout root, to the constructor. All fields are final, so a binding
 * never changes after bind returns, and getRoot exposes the root that contains every bound view.
 */
package com.melvilia.ala.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.billing.R;

public final class LayoutBillingPaymentFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeFrameLayout backButton;

  @NonNull
  public final ShapeFrameLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final LinearLayout coinLayout;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * navigationBar and statusBar are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final FrameLayout tipsLayout;

  /**
   * The constructor takes views in lookup order rather than field order, and bind relies on this
   * exact positional sequence. Swapping two arguments of the same type, for example backButton and
   * button, would compile but bind the wrong views.
   */
  public LayoutBillingPaymentFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeFrameLayout backButton, @NonNull FrameLayout tipsLayout,
      @NonNull LinearLayout coinLayout, @NonNull View navigationBar,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView listView,
      @NonNull FrameLayout titleLayout, @NonNull ShapeFrameLayout button, @NonNull View statusBar,
      @NonNull TextView buttonText, @NonNull TextView coinText, @NonNull TextView detailsText,
      @NonNull TextView errorTips) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.button = button;
    this.buttonText = buttonText;
    this.coinText = coinText;
    this.coinLayout = coinLayout;
    this.detailsText = detailsText;
    this.errorTips = errorTips;
    this.listView = listView;
    this.loadingBar = loadingBar;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
    this.titleLayout = titleLayout;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. parent only contributes layout params here,
    // and the root is added manually below when requested.
    View root = inflater.inflate(R.layout.layout_billing_payment_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingPaymentFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id set to that lookup.
    // The thirteen checks run top to bottom and stop at the first miss, so with both flBack and
    // tvErrorTips absent only flBack is named.
    missingId: {
      id = R.id.flBack;
      ShapeFrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flTips;
      FrameLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.llCoinLayout;
      LinearLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      // Looked up as a plain View, so a widget of any type with this id satisfies the lookup.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rlTitleLayout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.sflButton;
      ShapeFrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A layout with another root type fails here with
      // ClassCastException after all lookups have succeeded.
      return new LayoutBillingPaymentFragmentBinding((RelativeLayout) rootView, backButton,
          tipsLayout, coinLayout, navigationBar, loadingBar, listView, titleLayout, button,
          statusBar, buttonText, coinText, detailsText, errorTips);
    }
    // The numeric id of the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
