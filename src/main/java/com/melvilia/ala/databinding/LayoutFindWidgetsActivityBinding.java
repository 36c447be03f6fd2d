/*
 * Wraps the inflated layout_find_widgets_activity tree in an object whose final fields point at
 * its RelativeLayout root and eight required descendants. Control runs from inflate through
 * LayoutInflater into bind. bind looks up each id under the root in a fixed order, then either
 * builds the binding through the constructor or throws on the first id it cannot find. The fields
 * never change after that, so callers read them directly and never call findViewById themselves.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnera.base.widget.SimpleStateView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutFindWidgetsActivityBinding implements ViewBinding {

  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final ShapeFrameLayout flBack;

  @NonNull public final ImageView ivPlants;

  @NonNull public final ShapeLinearLayout llIWidget;

  @NonNull public final ShapeFrameLayout sflPlants;

  @NonNull public final SimpleStateView stateView;

  @NonNull public final MagicIndicator tabLayout;

  @NonNull public final LinearLayout titleLayout;

  @NonNull public final ViewPager2 viewPager;

  public LayoutFindWidgetsActivityBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeFrameLayout flBack, @NonNull ImageView ivPlants,
      @NonNull ShapeLinearLayout llIWidget, @NonNull ShapeFrameLayout sflPlants,
      @NonNull SimpleStateView stateView, @NonNull MagicIndicator tabLayout,
      @NonNull LinearLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.flBack = flBack;
    this.ivPlants = ivPlants;
    this.llIWidget = llIWidget;
    this.sflPlants = sflPlants;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFindWidgetsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no LayoutParams for the root, so the root element's
    // layout_ attributes take effect only once something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindWidgetsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply LayoutParams while inflate still
    // returns the layout's own root rather than the parent, which is the view bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_find_widgets_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindWidgetsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.flBack;
      // findChildViewById is generic, so if a view with this id exists but is not a
      // ShapeFrameLayout, this assignment throws ClassCastException instead of yielding null.
      ShapeFrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivPlants;
      ImageView ivPlants = ViewBindings.findChildViewById(rootView, id);
      if (ivPlants == null) {
        break missingId;
      }

      id = R.id.llIWidget;
      ShapeLinearLayout llIWidget = ViewBindings.findChildViewById(rootView, id);
      if (llIWidget == null) {
        break missingId;
      }

      id = R.id.sflPlants;
      ShapeFrameLayout sflPlants = ViewBindings.findChildViewById(rootView, id);
      if (sflPlants == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast, so a tree whose root is not a RelativeLayout throws
      // ClassCastException here even after all eight lookups succeed.
      return new LayoutFindWidgetsActivityBinding((RelativeLayout) rootView, flBack, ivPlants,
          llIWidget, sflPlants, stateView, tabLayout, titleLayout, viewPager);
    }
    // id still holds the last id tried. For example, if flBack is found but ivPlants is not, the
    // message carries the ivPlants resource name in the package:id/ivPlants form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
