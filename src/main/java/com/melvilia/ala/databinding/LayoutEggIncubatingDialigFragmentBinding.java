/*
 * Binds the egg incubating dialog layout, rooted in a FrameLayout, to nine typed child views: two
 * FrameLayouts, three ImageViews, two ShapeViews and two TextViews. inflate builds the view tree
 * and hands its root to bind. bind looks the ids up in order and either returns a binding with all
 * fields set or throws naming the first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutEggIncubatingDialigFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomButtonLayout;

  @NonNull
  public final FrameLayout timerLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView timerIcon;

  @NonNull
  public final ShapeView backgroundView;

  @NonNull
  public final ShapeView progressView;

  @NonNull
  public final TextView timeRemainingText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched by position only. backgroundView and progressView are both ShapeViews,
   * and the three ImageViews share a type, so a reordered call would compile and assign them to
   * the wrong fields.
   */
  public LayoutEggIncubatingDialigFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomButtonLayout, @NonNull FrameLayout timerLayout,
      @NonNull ImageView closeIcon, @NonNull ImageView image, @NonNull ImageView timerIcon,
      @NonNull ShapeView backgroundView, @NonNull ShapeView progressView,
      @NonNull TextView timeRemainingText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.timerLayout = timerLayout;
    this.closeIcon = closeIcon;
    this.image = image;
    this.timerIcon = timerIcon;
    this.backgroundView = backgroundView;
    this.progressView = progressView;
    this.timeRemainingText = timeRemainingText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEggIncubatingDialigFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEggIncubatingDialigFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the returned root is always the inflated view
    // itself; a true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_egg_incubating_dialig_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEggIncubatingDialigFragmentBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported below.
    int id;
    missingId: {
      // Each id is stored before its lookup. If flBottomButton and flTimer resolve but ivClose
      // does not, the break leaves id at ivClose and the six later lookups never run.
      id = R.id.flBottomButton;
      FrameLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.flTimer;
      FrameLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      // svBackground and svProgress are checked separately, so a layout containing only one of the
      // two ShapeViews is rejected.
      id = R.id.svBackground;
      ShapeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.svProgress;
      ShapeView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      TextView timeRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainingText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new LayoutEggIncubatingDialigFragmentBinding((FrameLayout) rootView,
          bottomButtonLayout, timerLayout, closeIcon, image, timerIcon, backgroundView,
          progressView, timeRemainingText, titleText);
    }
    // getResourceName resolves the stored id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
