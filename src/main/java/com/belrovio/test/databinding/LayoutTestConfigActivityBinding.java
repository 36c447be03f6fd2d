/*
 * Binds the layout_test_config_activity views to typed fields: a back FrameLayout, seven
 * RelativeLayout rows, four TextViews and the LinearLayout root. inflate produces a detached root,
 * optionally adds it to a parent, and hands it to bind, which resolves the twelve children by id
 * in a fixed order. bind either returns an instance with every field set or throws, naming the
 * first id it could not find. Fields are final and set only by the constructor, so the binding is
 * a fixed snapshot of one inflated tree.
 */
package com.belrovio.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrovio.test.R;

public final class LayoutTestConfigActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout apiHostLayout;

  @NonNull
  public final TextView apiHostText;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final RelativeLayout appInfoLayout;

  @NonNull
  public final RelativeLayout applovinDebugLayout;

  @NonNull
  public final RelativeLayout clearAudioCacheLayout;

  @NonNull
  public final RelativeLayout countryTypeLayout;

  @NonNull
  public final TextView countryTypeText;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final RelativeLayout testCrashLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout webviewDebugLayout;

  /**
   * Argument order is the back layout, then the seven RelativeLayouts, then the four TextViews,
   * unlike the field declarations. bind relies on this order. Because seven arguments share
   * RelativeLayout and four share TextView, a swap compiles but binds the wrong rows.
   */
  public LayoutTestConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backLayout,
      @NonNull RelativeLayout apiHostLayout, @NonNull RelativeLayout appInfoLayout,
      @NonNull RelativeLayout applovinDebugLayout,
      @NonNull RelativeLayout clearAudioCacheLayout,
      @NonNull RelativeLayout countryTypeLayout, @NonNull RelativeLayout testCrashLayout,
      @NonNull RelativeLayout webviewDebugLayout,
      @NonNull TextView apiHostText, @NonNull TextView applyText, @NonNull TextView countryTypeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backLayout=backLayout;
    this.apiHostLayout = apiHostLayout;
    this.appInfoLayout = appInfoLayout;
    this.applovinDebugLayout = applovinDebugLayout;
    this.clearAudioCacheLayout = clearAudioCacheLayout;
    this.countryTypeLayout = countryTypeLayout;
    this.testCrashLayout = testCrashLayout;
    this.webviewDebugLayout = webviewDebugLayout;
    this.apiHostText = apiHostText;
    this.applyText = applyText;
    this.countryTypeText = countryTypeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root attached to nothing, left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, so bind and getRoot refer
    // to this layout even when a parent is passed.
    View root = inflater.inflate(R.layout.layout_test_config_activity, parent, false);
    if (attachToParent) {
      // addView runs after inflation; with attachToParent true and a null parent, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestConfigActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only the earliest missing id is
      // reported even if several are absent.
      id = R.id.fl_back;
      FrameLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.rl_api_host;
      RelativeLayout apiHostLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiHostLayout == null) {
        break missingId;
      }

      id = R.id.rl_app_info;
      RelativeLayout appInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appInfoLayout == null) {
        break missingId;
      }

      id = R.id.rl_applovin_debug_view;
      RelativeLayout applovinDebugLayout = ViewBindings.findChildViewById(rootView, id);
      if (applovinDebugLayout == null) {
        break missingId;
      }

      id = R.id.rl_clear_audio_cache;
      RelativeLayout clearAudioCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearAudioCacheLayout == null) {
        break missingId;
      }

      id = R.id.rl_country_type;
      RelativeLayout countryTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTypeLayout == null) {
        break missingId;
      }

      id = R.id.rl_test_crash;
      RelativeLayout testCrashLayout = ViewBindings.findChildViewById(rootView, id);
      if (testCrashLayout == null) {
        break missingId;
      }

      id = R.id.rl_webview_debug_view;
      RelativeLayout webviewDebugLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewDebugLayout == null) {
        break missingId;
      }

      id = R.id.tv_api_host;
      TextView apiHostText = ViewBindings.findChildViewById(rootView, id);
      if (apiHostText == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tv_country_type;
      TextView countryTypeText = ViewBindings.findChildViewById(rootView, id);
      if (countryTypeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast is the last step and assumes the root is a LinearLayout; a different root type
      // throws ClassCastException after all twelve lookups have passed.
      return new LayoutTestConfigActivityBinding((LinearLayout) rootView,backLayout ,apiHostLayout, appInfoLayout,
          applovinDebugLayout, clearAudioCacheLayout, countryTypeLayout, testCrashLayout,
          webviewDebugLayout, apiHostText, applyText, countryTypeText, titleText);
    }
    // id holds the failed lookup, for example R.id.tv_title when only the title is missing, and
    // getResourceName turns it into the full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
