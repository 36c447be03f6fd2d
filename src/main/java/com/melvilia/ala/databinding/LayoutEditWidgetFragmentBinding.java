/*
 * Binds the edit-widget fragment layout to typed fields. inflate builds the tree from
 * R.layout.layout_edit_widget_fragment and passes its root to bind. bind looks up fourteen
 * descendant views by id and throws on the first one that is absent, so a returned object always
 * holds every view. getRoot exposes the RelativeLayout root, and callers reach the children
 * through the final fields.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.melvilia.ala.R;

public final class LayoutEditWidgetFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind gets it by casting the view it was given, not by an id lookup
   * like the fields below.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeLinearLayout bottomButton;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ShapeView bottomShadowView;

  @NonNull
  public final ImageView ivBottomButton;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflBack;

  @NonNull
  public final ShapeFrameLayout sflTutorial;

  @NonNull
  public final SimpleStateView stateLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tvBottomButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpWidgetPreview;

  @NonNull
  public final FrameLayout widgetConfigContainer;

  @NonNull
  public final LinearLayout widgetPreviewLayout;

  /**
   * Stores each view exactly as passed, with no null or type checks. Only bind verifies that every
   * view exists before calling this.
   */
  public LayoutEditWidgetFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout bottomButton, @NonNull FrameLayout bottomLayout,
      @NonNull ShapeView bottomShadowView, @NonNull ImageView ivBottomButton,
      @NonNull RelativeLayout rlTitleLayout, @NonNull ShapeFrameLayout sflBack,
      @NonNull ShapeFrameLayout sflTutorial, @NonNull SimpleStateView stateLayout,
      @NonNull LinearLayout tabLayout, @NonNull TextView tvBottomButton, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpWidgetPreview, @NonNull FrameLayout widgetConfigContainer,
      @NonNull LinearLayout widgetPreviewLayout) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomLayout = bottomLayout;
    this.bottomShadowView = bottomShadowView;
    this.ivBottomButton = ivBottomButton;
    this.rlTitleLayout = rlTitleLayout;
    this.sflBack = sflBack;
    this.sflTutorial = sflTutorial;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.tvBottomButton = tvBottomButton;
    this.tvTitle = tvTitle;
    this.vpWidgetPreview = vpWidgetPreview;
    this.widgetConfigContainer = widgetConfigContainer;
    this.widgetPreviewLayout = widgetPreviewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditWidgetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditWidgetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this call returns the layout's own root, which bind needs;
    // passing true would return the parent instead. Here the parent only supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_edit_widget_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditWidgetFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so when a check breaks out of this block, id holds
    // the id that was not found. Lookups run in field order, and that order decides which name is
    // reported when several views are missing.
    missingId: {
      id = R.id.bottomButton;
      // findChildViewById searches the root's descendants. Its result is cast to the declared type
      // at the assignment, so a view with this id but another class throws ClassCastException
      // instead of yielding null.
      ShapeLinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomShadowView;
      ShapeView bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.ivBottomButton;
      ImageView ivBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomButton == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.sflBack;
      ShapeFrameLayout sflBack = ViewBindings.findChildViewById(rootView, id);
      if (sflBack == null) {
        break missingId;
      }

      id = R.id.sflTutorial;
      ShapeFrameLayout sflTutorial = ViewBindings.findChildViewById(rootView, id);
      if (sflTutorial == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      SimpleStateView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomButton;
      TextView tvBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpWidgetPreview;
      ViewPager2 vpWidgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpWidgetPreview == null) {
        break missingId;
      }

      id = R.id.widgetConfigContainer;
      FrameLayout widgetConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetConfigContainer == null) {
        break missingId;
      }

      id = R.id.widgetPreviewLayout;
      LinearLayout widgetPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreviewLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException
      // unless the layout root is a RelativeLayout.
      return new LayoutEditWidgetFragmentBinding((RelativeLayout) rootView, bottomButton,
          bottomLayout, bottomShadowView, ivBottomButton, rlTitleLayout, sflBack, sflTutorial,
          stateLayout, tabLayout, tvBottomButton, tvTitle, vpWidgetPreview, widgetConfigContainer,
          widgetPreviewLayout);
    }
    // Example: if only tvTitle is absent, the first ten lookups pass, id is R.id.tvTitle, and the
    // message ends with its full resource name in package:id/tvTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
