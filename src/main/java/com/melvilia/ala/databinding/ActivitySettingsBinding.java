/*
 * Binds the activity_settings layout, whose RelativeLayout root holds a BannerViewPager, a
 * DrawableIndicator, a back container pair and a TextView. inflate and bind form one path: the
 * layout is inflated, then bind resolves five ids in order. It either constructs the binding or
 * throws for the first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerPager;

  @NonNull
  public final ConstraintLayout backConstraint;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final DrawableIndicator petIndicator;

  @NonNull
  public final TextView mineText;

  public ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager bannerPager, @NonNull ConstraintLayout backConstraint,
      @NonNull FrameLayout backFrame, @NonNull DrawableIndicator petIndicator,
      @NonNull TextView mineText) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.backConstraint = backConstraint;
    this.backFrame = backFrame;
    this.petIndicator = petIndicator;
    this.mineText = mineText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflation never adds the view. The attach step below
    // dereferences parent and so requires one when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // The banner id is looked up first, so when it is missing no later view is searched and the
      // error names banner.
      id = R.id.banner;
      BannerViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.cslBack;
      ConstraintLayout backConstraint = ViewBindings.findChildViewById(rootView, id);
      if (backConstraint == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      // The indicator is a separate child found by its own id; bind sets up no link between it and
      // bannerPager.
      id = R.id.petIndicator;
      DrawableIndicator petIndicator = ViewBindings.findChildViewById(rootView, id);
      if (petIndicator == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView mineText = ViewBindings.findChildViewById(rootView, id);
      if (mineText == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the cast requires a RelativeLayout root.
      return new ActivitySettingsBinding((RelativeLayout) rootView, bannerPager, backConstraint,
          backFrame, petIndicator, mineText);
    }
    // Turns the numeric id into its resource name before throwing, for example one ending in
    // id/petIndicator if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
