/*
 * Binds a ConstraintLayout root holding two image views, two layout containers, one text view and
 * four nested ranking sections, each wrapped in a LayoutStepsWidgetRankingMediumBinding. inflate
 * creates the view tree and passes it to bind. bind looks up the nine children in a fixed order,
 * binds each section as soon as its root is found, and throws NullPointerException naming the
 * first id that is absent.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStepsWidgetViewMediumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ConstraintLayout llRanking;

  /**
   * Holds the nested binding for the ranking1 section, not its bare view. All four ranking fields
   * share the same binding class.
   */
  @NonNull
  public final LayoutStepsWidgetRankingMediumBinding ranking1;

  @NonNull
  public final LayoutStepsWidgetRankingMediumBinding ranking2;

  @NonNull
  public final LayoutStepsWidgetRankingMediumBinding ranking3;

  @NonNull
  public final LayoutStepsWidgetRankingMediumBinding ranking4;

  @NonNull
  public final LinearLayout rankingContainer;

  @NonNull
  public final TextView tvTips;

  /**
   * The arguments are stored without any lookups or checks. Only bind guarantees that they are
   * children of rootView.
   */
  public LayoutStepsWidgetViewMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivRefresh,
      @NonNull ConstraintLayout llRanking, @NonNull LayoutStepsWidgetRankingMediumBinding ranking1,
      @NonNull LayoutStepsWidgetRankingMediumBinding ranking2,
      @NonNull LayoutStepsWidgetRankingMediumBinding ranking3,
      @NonNull LayoutStepsWidgetRankingMediumBinding ranking4,
      @NonNull LinearLayout rankingContainer, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivRefresh = ivRefresh;
    this.llRanking = llRanking;
    this.ranking1 = ranking1;
    this.ranking2 = ranking2;
    this.ranking3 = ranking3;
    this.ranking4 = ranking4;
    this.rankingContainer = rankingContainer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetViewMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent reaches the inflater only so it can supply layout params, and false leaves
    // attaching to the addView below. That call requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_steps_widget_view_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetViewMediumBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id always holds the id being searched for, so a break leaves it naming the missing view. The
    // children are checked in field order, from ivBackground to tvTips.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.llRanking;
      ConstraintLayout llRanking = ViewBindings.findChildViewById(rootView, id);
      if (llRanking == null) {
        break missingId;
      }

      // The section root is fetched as a plain View because its own children are resolved by the
      // nested bind that follows.
      id = R.id.ranking1;
      View ranking1 = ViewBindings.findChildViewById(rootView, id);
      if (ranking1 == null) {
        break missingId;
      }
      // The nested binding is created before later ids are checked. If that bind throws, its
      // exception escapes before a later missing view, such as tvTips, would be reported.
      LayoutStepsWidgetRankingMediumBinding binding_ranking1 = LayoutStepsWidgetRankingMediumBinding.bind(ranking1);

      id = R.id.ranking2;
      View ranking2 = ViewBindings.findChildViewById(rootView, id);
      if (ranking2 == null) {
        break missingId;
      }
      LayoutStepsWidgetRankingMediumBinding binding_ranking2 = LayoutStepsWidgetRankingMediumBinding.bind(ranking2);

      id = R.id.ranking3;
      View ranking3 = ViewBindings.findChildViewById(rootView, id);
      if (ranking3 == null) {
        break missingId;
      }
      LayoutStepsWidgetRankingMediumBinding binding_ranking3 = LayoutStepsWidgetRankingMediumBinding.bind(ranking3);

      id = R.id.ranking4;
      View ranking4 = ViewBindings.findChildViewById(rootView, id);
      if (ranking4 == null) {
        break missingId;
      }
      // The fourth section is bound from its own root the same way, completing the four nested
      // bindings passed to the constructor.
      LayoutStepsWidgetRankingMediumBinding binding_ranking4 = LayoutStepsWidgetRankingMediumBinding.bind(ranking4);

      id = R.id.rankingContainer;
      // findChildViewById returns whatever type this variable declares. If the view at
      // R.id.rankingContainer is not a LinearLayout, the assignment throws ClassCastException
      // rather than breaking out.
      LinearLayout rankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast, even when all nine children were
      // found.
      return new LayoutStepsWidgetViewMediumBinding((ConstraintLayout) rootView, ivBackground,
          ivRefresh, llRanking, binding_ranking1, binding_ranking2, binding_ranking3,
          binding_ranking4, rankingContainer, tvTips);
    }
    // For example, if every lookup succeeds except tvTips, id is R.id.tvTips here and the
    // exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
