/*
 * Binds the medium egg app-widget layout. inflate builds it from
 * R.layout.layout_egg_medium_appwidget_view and hands the root to bind. bind resolves
 * ivBackground, ivEgg, tvBtn and tvRemainder, and fails with the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class LayoutEggMediumAppwidgetViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final TextView tvRemainder;

  /**
   * Keeps the views as given; only bind checks that each one exists.
   */
  public LayoutEggMediumAppwidgetViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivEgg, @NonNull AppCompatTextView tvBtn,
      @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivEgg = ivEgg;
    this.tvBtn = tvBtn;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, as bind requires. A
    // given parent only supplies layout params and is attached to manually below.
    View root = inflater.inflate(R.layout.layout_egg_medium_appwidget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggMediumAppwidgetViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the view not found. For example,
    // with tvRemainder absent, the three earlier lookups pass and the exception names its
    // id/tvRemainder resource.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivEgg;
      ImageView ivEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      // A view with this id that is not an AppCompatTextView fails the cast at this assignment.
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new LayoutEggMediumAppwidgetViewBinding((RelativeLayout) rootView, ivBackground, ivEgg,
          tvBtn, tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
