/*
 * Binds a ConstraintLayout root that holds five image views, three layout containers, four text
 * views and three nested ranking sections, each wrapped in a LayoutStepsWidgetRankingLargeBinding.
 * inflate builds the view tree and hands it to bind. bind finds every child in a fixed order,
 * builds each nested binding as soon as that section's root view is found, and throws
 * NullPointerException naming the first id it cannot find. The object only keeps these references,
 * set once in the constructor.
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

public final class LayoutStepsWidgetViewLargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final ImageView ivMySteps;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llMy;

  @NonNull
  public final ConstraintLayout llRanking;

  /**
   * Holds the binding for the ranking1 section rather than its bare view. ranking1, ranking2 and
   * ranking3 all share the same binding class.
   */
  @NonNull
  public final LayoutStepsWidgetRankingLargeBinding ranking1;

  @NonNull
  public final LayoutStepsWidgetRankingLargeBinding ranking2;

  @NonNull
  public final LayoutStepsWidgetRankingLargeBinding ranking3;

  @NonNull
  public final ConstraintLayout rankingContainer;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvMyNickname;

  @NonNull
  public final TextView tvMySteps;

  @NonNull
  public final TextView tvTips;

  /**
   * The constructor stores every argument as given, with no lookups or checks. Only bind ties the
   * fields to children of rootView.
   */
  public LayoutStepsWidgetViewLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivDecoration,
      @NonNull ImageView ivMyAvatar, @NonNull ImageView ivMySteps, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llMy, @NonNull ConstraintLayout llRanking,
      @NonNull LayoutStepsWidgetRankingLargeBinding ranking1,
      @NonNull LayoutStepsWidgetRankingLargeBinding ranking2,
      @NonNull LayoutStepsWidgetRankingLargeBinding ranking3,
      @NonNull ConstraintLayout rankingContainer, @NonNull TextView tvLine,
      @NonNull TextView tvMyNickname, @NonNull TextView tvMySteps, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivDecoration = ivDecoration;
    this.ivMyAvatar = ivMyAvatar;
    this.ivMySteps = ivMySteps;
    this.ivRefresh = ivRefresh;
    this.llMy = llMy;
    this.llRanking = llRanking;
    this.ranking1 = ranking1;
    this.ranking2 = ranking2;
    this.ranking3 = ranking3;
    this.rankingContainer = rankingContainer;
    this.tvLine = tvLine;
    this.tvMyNickname = tvMyNickname;
    this.tvMySteps = tvMySteps;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetViewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetViewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params that suit it, while
    // false defers attaching to the addView below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_steps_widget_view_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetViewLargeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id is set before each lookup, so after any break it names the view that came back null. The
    // children are checked in field order, from ivBackground through tvTips.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDecoration;
      ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivDecoration == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.ivMySteps;
      ImageView ivMySteps = ViewBindings.findChildViewById(rootView, id);
      if (ivMySteps == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.llMy;
      LinearLayout llMy = ViewBindings.findChildViewById(rootView, id);
      if (llMy == null) {
        break missingId;
      }

      id = R.id.llRanking;
      // findChildViewById returns the type this variable asks for. If the view at R.id.llRanking
      // is not a ConstraintLayout, this assignment throws ClassCastException instead of breaking
      // out.
      ConstraintLayout llRanking = ViewBindings.findChildViewById(rootView, id);
      if (llRanking == null) {
        break missingId;
      }

      // Only the root of the ranking1 section is needed at this level, so it is fetched as a plain
      // View. The nested bind on the next line resolves its own children.
      id = R.id.ranking1;
      View ranking1 = ViewBindings.findChildViewById(rootView, id);
      if (ranking1 == null) {
        break missingId;
      }
      // The nested binding is built before any later id is checked. If that bind throws, its
      // exception leaves this method ahead of any missing rankingContainer or text view.
      LayoutStepsWidgetRankingLargeBinding binding_ranking1 = LayoutStepsWidgetRankingLargeBinding.bind(ranking1);

      id = R.id.ranking2;
      View ranking2 = ViewBindings.findChildViewById(rootView, id);
      if (ranking2 == null) {
        break missingId;
      }
      // The second section is bound from its own root in the same way as ranking1, so each nested
      // binding sees only the children under its section.
      LayoutStepsWidgetRankingLargeBinding binding_ranking2 = LayoutStepsWidgetRankingLargeBinding.bind(ranking2);

      id = R.id.ranking3;
      View ranking3 = ViewBindings.findChildViewById(rootView, id);
      if (ranking3 == null) {
        break missingId;
      }
      // The third and last nested section is bound here, with the same ordering rule as ranking1.
      LayoutStepsWidgetRankingLargeBinding binding_ranking3 = LayoutStepsWidgetRankingLargeBinding.bind(ranking3);

      id = R.id.rankingContainer;
      // The variable type fixes the expected class: a view at R.id.rankingContainer that is not a
      // ConstraintLayout throws ClassCastException on assignment.
      ConstraintLayout rankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvMyNickname;
      TextView tvMyNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNickname == null) {
        break missingId;
      }

      id = R.id.tvMySteps;
      TextView tvMySteps = ViewBindings.findChildViewById(rootView, id);
      if (tvMySteps == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast after all fifteen
      // children were found.
      return new LayoutStepsWidgetViewLargeBinding((ConstraintLayout) rootView, ivBackground,
          ivDecoration, ivMyAvatar, ivMySteps, ivRefresh, llMy, llRanking, binding_ranking1,
          binding_ranking2, binding_ranking3, rankingContainer, tvLine, tvMyNickname, tvMySteps,
          tvTips);
    }
    // Only reached through a break. For example, if every view up to ranking3 is found but
    // rankingContainer is absent, id is R.id.rankingContainer and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
