/*
 * Wraps a RelativeLayout inflated from the rank1 layout and exposes one avatar image and three
 * text views (nickname, number, steps) as final fields. Both inflate overloads end in bind, and
 * bind can also be called on a view the caller already holds. bind looks each child up once and
 * fails on the first one that is absent.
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

public final class LayoutStepsWidgetRankingMediumRank1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final TextView tvNickname1;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvSteps1;

  public LayoutStepsWidgetRankingMediumRank1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar1, @NonNull TextView tvNickname1, @NonNull TextView tvNumber1,
      @NonNull TextView tvSteps1) {
    // Nothing is looked up or null-checked here, so a direct call skips every check that bind
    // performs.
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.tvNickname1 = tvNickname1;
    this.tvNumber1 = tvNumber1;
    this.tvSteps1 = tvSteps1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the inflater has no container from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_medium_rank1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank1Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id always holds the id being looked up, so after a break it names the view that came back
    // null. For example, if ivAvatar1 is found but tvNickname1 is not, id is R.id.tvNickname1 when
    // the throw runs.
    missingId: {
      id = R.id.ivAvatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.tvNickname1;
      TextView tvNickname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname1 == null) {
        break missingId;
      }

      id = R.id.tvNumber1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tvSteps1;
      TextView tvSteps1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps1 == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even when every
      // child was found.
      return new LayoutStepsWidgetRankingMediumRank1Binding((RelativeLayout) rootView, ivAvatar1,
          tvNickname1, tvNumber1, tvSteps1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
