/*
 * Wraps a RelativeLayout inflated from the rank3 layout and exposes its avatar image and its
 * nickname, number and steps text views through final fields. inflate builds the tree and passes
 * it to bind, which finds the four children in a fixed order and throws on the first one absent.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStepsWidgetRankingMediumRank3Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final TextView tvNickname3;

  @NonNull
  public final TextView tvNumber3;

  @NonNull
  public final TextView tvSteps3;

  public LayoutStepsWidgetRankingMediumRank3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar3, @NonNull TextView tvNickname3, @NonNull TextView tvNumber3,
      @NonNull TextView tvSteps3) {
    // The views are stored as given, with no lookups or checks, so only bind guarantees that they
    // came from rootView.
    this.rootView = rootView;
    this.ivAvatar3 = ivAvatar3;
    this.tvNickname3 = tvNickname3;
    this.tvNumber3 = tvNumber3;
    this.tvSteps3 = tvSteps3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container-specific layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater for layout params only; attaching happens in the addView
    // below. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_medium_rank3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank3Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the view that was missing.
    // For example, if ivAvatar3 is absent, the loop stops at once with id equal to R.id.ivAvatar3.
    missingId: {
      id = R.id.ivAvatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvNickname3;
      TextView tvNickname3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname3 == null) {
        break missingId;
      }

      id = R.id.tvNumber3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }

      id = R.id.tvSteps3;
      TextView tvSteps3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps3 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even after all four
      // children were found.
      return new LayoutStepsWidgetRankingMediumRank3Binding((RelativeLayout) rootView, ivAvatar3,
          tvNickname3, tvNumber3, tvSteps3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
