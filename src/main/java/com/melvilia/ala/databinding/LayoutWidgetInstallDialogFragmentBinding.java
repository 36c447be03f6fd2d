/*
 * Collects the views of the widget install dialog layout, rooted at a LinearLayout, into one
 * object with ten typed child references. inflate builds the root without attaching it, optionally
 * adds it to a parent, and passes it to bind. bind searches for each child ID in turn and stops at
 * the first one that is absent. The fields, the constructor parameters and the lookups all follow
 * the same order, so adding a view means extending all three in step.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnera.base.widget.SimpleStateView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

public final class LayoutWidgetInstallDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView qaImage;

  /**
   * Typed as a plain View, so the view under this ID can be of any widget class.
   */
  @NonNull
  public final View navigationBar;

  @NonNull
  public final RelativeLayout contentArea;

  @NonNull
  public final ShapeFrameLayout addWidgetLayout;

  @NonNull
  public final SimpleStateView stateView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * The ViewPager2 is required like every other child; if it is missing, bind throws instead of
   * leaving this field null.
   */
  @NonNull
  public final ViewPager2 pager;

  public LayoutWidgetInstallDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout indicator,
      @NonNull ImageView qaImage, @NonNull View navigationBar, @NonNull RelativeLayout contentArea,
      @NonNull ShapeFrameLayout addWidgetLayout, @NonNull SimpleStateView stateView,
      @NonNull TextView description, @NonNull TextView title, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.qaImage = qaImage;
    this.navigationBar = navigationBar;
    this.contentArea = contentArea;
    this.addWidgetLayout = addWidgetLayout;
    this.stateView = stateView;
    this.description = description;
    this.title = title;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetInstallDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetInstallDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, which bind needs
    // in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.layout_widget_install_dialog_fragment, parent, false);
    // When this flag is true, parent must be non-null; the root is added here so the bound view
    // stays the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetInstallDialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that a failed search leaves it on the missing view; when
    // all ten views are found, control returns from inside the block and never reaches the error
    // path.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivQa;
      ImageView qaImage = ViewBindings.findChildViewById(rootView, id);
      if (qaImage == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.sflAddWidget;
      ShapeFrameLayout addWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetLayout == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The search covers only rootView's subtree, so only a tvTitle view under this root can
      // match.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutWidgetInstallDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          indicator, qaImage, navigationBar, contentArea, addWidgetLayout, stateView, description,
          title, pager);
    }
    // id still holds the ID of the lookup that failed; getResourceName gives its full resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
