/*
 * Binds the three child views of the layout_steps_edit_banner layout (a banner image, an image
 * under the id ivRankingEnter, and a ranking title text) under a ConstraintLayout root. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up the children in
 * order and either returns a binding with all of them set or throws on the first one missing.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;
import com.belrovio.res.widget.RoundImageView;

public final class LayoutStepsEditBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bannerImage;

  @NonNull
  public final ImageView rankingEnterImage;

  @NonNull
  public final TextView rankingTitleText;

  /**
   * Keeps the views as given; bind supplies them only after each lookup has returned a non-null
   * view.
   */
  public LayoutStepsEditBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bannerImage, @NonNull ImageView rankingEnterImage,
      @NonNull TextView rankingTitleText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.rankingEnterImage = rankingEnterImage;
    this.rankingTitleText = rankingTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsEditBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsEditBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attachToParent controls the manual
    // addView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_steps_edit_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsEditBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.ivBanner;
      RoundImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ivRankingEnter;
      ImageView rankingEnterImage = ViewBindings.findChildViewById(rootView, id);
      if (rankingEnterImage == null) {
        break missingId;
      }

      id = R.id.tvRankingTitle;
      TextView rankingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rankingTitleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutStepsEditBannerBinding((ConstraintLayout) rootView, bannerImage,
          rankingEnterImage, rankingTitleText);
    }
    // Example: if ivBanner is found but ivRankingEnter is not, the message ends with the resource
    // name of R.id.ivRankingEnter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
