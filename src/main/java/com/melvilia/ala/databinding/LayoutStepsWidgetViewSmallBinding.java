/*
 * Keeps typed references to the views of the small steps widget layout so callers reach them
 * without repeated id lookups. inflate builds the layout, attaches it only if asked, then hands
 * the root to bind; bind can also wrap a tree built elsewhere. bind resolves seven required
 * children and throws a NullPointerException naming the first one it cannot find, so any binding
 * it returns has every field filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutStepsWidgetViewSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDecoration;

  @NonNull
  public final ImageView ivMyAvatar;

  @NonNull
  public final RelativeLayout rankingContainer;

  @NonNull
  public final TextView tvMyNickname;

  @NonNull
  public final TextView tvMySteps;

  @NonNull
  public final TextView tvNumber;

  /**
   * Stores the references as given with no checks; going through bind is what ensures none is
   * null.
   */
  public LayoutStepsWidgetViewSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivDecoration,
      @NonNull ImageView ivMyAvatar, @NonNull RelativeLayout rankingContainer,
      @NonNull TextView tvMyNickname, @NonNull TextView tvMySteps, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivDecoration = ivDecoration;
    this.ivMyAvatar = ivMyAvatar;
    this.rankingContainer = rankingContainer;
    this.tvMyNickname = tvMyNickname;
    this.tvMySteps = tvMySteps;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepsWidgetViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepsWidgetViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens below
    // instead, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_steps_widget_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepsWidgetViewSmallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A break exits this labeled block past the return, leaving id on the failed lookup; lookups
    // run in alphabetical id order, so if ivMyAvatar and tvNumber are both absent, only ivMyAvatar
    // is reported.
    missingId: {
      id = R.id.ivBackground;
      // findChildViewById searches the views beneath rootView, never rootView itself.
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

      id = R.id.rankingContainer;
      RelativeLayout rankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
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

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutStepsWidgetViewSmallBinding((ConstraintLayout) rootView, ivBackground,
          ivDecoration, ivMyAvatar, rankingContainer, tvMyNickname, tvMySteps, tvNumber);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
