/*
 * Binds the second of three numbered entries in the large steps ranking: a LinearLayout root with
 * avatar and steps images and nickname, number and steps texts. Its structure matches the other
 * large ranking bindings, but it inflates its own layout and resolves children under ids ending in
 * 2. Both inflate overloads end in bind, which fails on the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStepsWidgetRankingLargeRank2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView stepsImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView stepsText;

  /**
   * Two ImageViews and three TextViews share types, so the compiler cannot catch a caller who
   * swaps arguments of the same type.
   */
  public LayoutStepsWidgetRankingLargeRank2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView stepsImage, @NonNull TextView nicknameText,
      @NonNull TextView numberText, @NonNull TextView stepsText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.stepsImage = stepsImage;
    this.nicknameText = nicknameText;
    this.numberText = numberText;
    this.stepsText = stepsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingLargeRank2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingLargeRank2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, because attach-on-inflate returns
    // the parent, and bind must get this layout's root.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_large_rank2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingLargeRank2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // Only ids ending in 2 are searched, so a view that carries an id from another ranking entry
      // is not found here.
      id = R.id.ivAvatar2;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivSteps2;
      ImageView stepsImage = ViewBindings.findChildViewById(rootView, id);
      if (stepsImage == null) {
        break missingId;
      }

      id = R.id.tvNickname2;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvNumber2;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // This is the final lookup, so getting past it means all five children exist.
      id = R.id.tvSteps2;
      TextView stepsText = ViewBindings.findChildViewById(rootView, id);
      if (stepsText == null) {
        break missingId;
      }

      // Even with all children present, a root that is not a LinearLayout fails at this cast with
      // ClassCastException.
      return new LayoutStepsWidgetRankingLargeRank2Binding((LinearLayout) rootView, avatarImage,
          stepsImage, nicknameText, numberText, stepsText);
    }
    // For example, when only ivSteps2 is absent, the loop breaks with id set to R.id.ivSteps2, and
    // that full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
