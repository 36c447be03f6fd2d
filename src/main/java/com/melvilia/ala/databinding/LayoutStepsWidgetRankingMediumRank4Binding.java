/*
 * Wraps a RelativeLayout inflated from the rank4 layout and exposes its avatar image and its
 * nickname, number and steps text views through final fields. Either inflate overload leads to
 * bind, which resolves each child once in declaration order and throws NullPointerException naming
 * the first one that cannot be found.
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

public final class LayoutStepsWidgetRankingMediumRank4Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar4;

  @NonNull
  public final TextView tvNickname4;

  @NonNull
  public final TextView tvNumber4;

  @NonNull
  public final TextView tvSteps4;

  public LayoutStepsWidgetRankingMediumRank4Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar4, @NonNull TextView tvNickname4, @NonNull TextView tvNumber4,
      @NonNull TextView tvSteps4) {
    // No validation happens here. Calling the constructor directly bypasses the lookups that bind
    // does.
    this.rootView = rootView;
    this.ivAvatar4 = ivAvatar4;
    this.tvNickname4 = tvNickname4;
    this.tvNumber4 = tvNumber4;
    this.tvSteps4 = tvSteps4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank4Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout params built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with false gives the root matching layout params without
    // attaching it. The addView below attaches it and fails on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_medium_rank4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank4Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so the view named in the exception is the first missing
    // one. For example, if the first three children are found and tvSteps4 is not, the message
    // names tvSteps4.
    missingId: {
      id = R.id.ivAvatar4;
      ImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar4 == null) {
        break missingId;
      }

      id = R.id.tvNickname4;
      TextView tvNickname4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname4 == null) {
        break missingId;
      }

      id = R.id.tvNumber4;
      TextView tvNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber4 == null) {
        break missingId;
      }

      id = R.id.tvSteps4;
      TextView tvSteps4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps4 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new LayoutStepsWidgetRankingMediumRank4Binding((RelativeLayout) rootView, ivAvatar4,
          tvNickname4, tvNumber4, tvSteps4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
