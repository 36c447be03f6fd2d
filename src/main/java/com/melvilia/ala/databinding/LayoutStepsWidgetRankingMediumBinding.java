/*
 * Binds the medium steps ranking entry. Unlike the large ones, its root is a RelativeLayout; it
 * holds avatar and steps images and nickname, number and steps texts. It uses the same unnumbered
 * child ids as the large ranking binding but inflates its own layout. Both inflate overloads end
 * in bind, which stops at the first child it cannot find.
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

public final class LayoutStepsWidgetRankingMediumBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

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
   * Parameters of the same view type are told apart only by position, so swapping two of them
   * compiles but binds the wrong views.
   */
  public LayoutStepsWidgetRankingMediumBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflated RelativeLayout is returned rather than the parent;
    // attaching happens below, only when requested.
    View root = inflater.inflate(R.layout.layout_steps_widget_ranking_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetRankingMediumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // These ids are the same ones the large ranking binding uses, so the two bindings differ
      // here only in the layout they inflate and the root class they cast to.
      id = R.id.ivAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivSteps;
      ImageView stepsImage = ViewBindings.findChildViewById(rootView, id);
      if (stepsImage == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return means every child was found.
      id = R.id.tvSteps;
      TextView stepsText = ViewBindings.findChildViewById(rootView, id);
      if (stepsText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a LinearLayout root with the same children fails at
      // this cast with ClassCastException.
      return new LayoutStepsWidgetRankingMediumBinding((RelativeLayout) rootView, avatarImage,
          stepsImage, nicknameText, numberText, stepsText);
    }
    // For example, when tvNickname is absent, id holds R.id.tvNickname, and the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
