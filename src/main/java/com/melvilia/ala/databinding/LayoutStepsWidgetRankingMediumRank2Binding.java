/*
 * Wraps a RelativeLayout inflated from the rank2 layout and exposes its avatar image and its
 * nickname, number and steps text views as final fields. Both inflate overloads hand the new tree
 * to bind, and bind finds each child once and stops at the first one missing.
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

public final class LayoutStepsWidgetRankingMediumRank2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final TextView tvNickname2;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvSteps2;

  public LayoutStepsWidgetRankingMediumRank2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar2, @NonNull TextView tvNickname2, @NonNull TextView tvNumber2,
      @NonNull TextView tvSteps2) {
    // The constructor only stores the references. Callers that use it directly get none of the
    // lookups or null checks that bind performs.
    this.rootView = rootView;
    this.ivAvatar2 = ivAvatar2;
    this.tvNickname2 = tvNickname2;
    this.tvNumber2 = tvNumber2;
    this.tvSteps2 = tvSteps2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without adding
    // it. The addView below does the adding, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_medium_rank2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumRank2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Each failed lookup leaves id at the id it was searching for. For example, if tvNumber2 is
    // found but tvSteps2 is not, the message below names tvSteps2.
    missingId: {
      id = R.id.ivAvatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.tvNickname2;
      TextView tvNickname2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname2 == null) {
        break missingId;
      }

      id = R.id.tvNumber2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      id = R.id.tvSteps2;
      TextView tvSteps2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new LayoutStepsWidgetRankingMediumRank2Binding((RelativeLayout) rootView, ivAvatar2,
          tvNickname2, tvNumber2, tvSteps2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
