/*
 * Binds the activity_splash layout, a ConstraintLayout root with an ImageView, a
 * LottieAnimationView and two plain View children. inflate builds the tree and bind resolves four
 * ids in order. bind constructs the binding only when all four exist, and otherwise throws with
 * the name of the first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvilia.ala.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * This field and statusBar are typed as plain View, so bind accepts any view class under the
   * navigationBarView and statusBarView ids.
   */
  @NonNull
  public final View navigationBar;

  @NonNull
  public final View statusBar;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView brandImage,
      @NonNull LottieAnimationView lottieView, @NonNull View navigationBar,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.lottieView = lottieView;
    this.navigationBar = navigationBar;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params. Attaching happens below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.ivBrand;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, unlike the RelativeLayout or LinearLayout roots of
      // the other bindings; anything else fails this cast.
      return new ActivitySplashBinding((ConstraintLayout) rootView, brandImage, lottieView,
          navigationBar, statusBar);
    }
    // If only statusBarView is absent, the first three lookups succeed and id ends as
    // R.id.statusBarView, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
