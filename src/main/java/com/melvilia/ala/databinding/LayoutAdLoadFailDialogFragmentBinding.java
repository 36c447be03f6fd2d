/*
 * Binds the ad-load-fail dialog layout to five typed final view references under a FrameLayout
 * root. inflate loads the layout and passes the root to bind, which checks the children one by one
 * and constructs the binding only when all are present; otherwise it throws a NullPointerException
 * with the first missing resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutAdLoadFailDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeView contentBackground;

  @NonNull
  public final FrameLayout retryLayout;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView adTipsText;

  /**
   * Takes the views as already resolved; no lookup or null check happens here, so the non-null
   * contract rests on the caller.
   */
  public LayoutAdLoadFailDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeView contentBackground, @NonNull FrameLayout retryLayout,
      @NonNull ImageView adImage, @NonNull ImageView closeImage, @NonNull TextView adTipsText) {
    this.rootView = rootView;
    this.contentBackground = contentBackground;
    this.retryLayout = retryLayout;
    this.adImage = adImage;
    this.closeImage = closeImage;
    this.adTipsText = adTipsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdLoadFailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdLoadFailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root proper layout params, while the false flag keeps
    // insertion under the control of the check below.
    View root = inflater.inflate(R.layout.layout_ad_load_fail_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdLoadFailDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order matters only for reporting: with both flRetry and ivAdImage missing, the break at
    // flRetry fires first and the message names flRetry.
    missingId: {
      id = R.id.contentBackground;
      ShapeView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.flRetry;
      FrameLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tvAdTips;
      TextView adTipsText = ViewBindings.findChildViewById(rootView, id);
      if (adTipsText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new LayoutAdLoadFailDialogFragmentBinding((FrameLayout) rootView, contentBackground,
          retryLayout, adImage, closeImage, adTipsText);
    }
    // id is left at the failing lookup, here resolved to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
