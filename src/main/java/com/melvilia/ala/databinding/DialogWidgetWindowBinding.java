/*
 * Collects the LinearLayout root of dialog_widget_window and eight child views into one object of
 * final fields. The inflate overloads build the tree from that layout and pass it to bind. bind
 * resolves each child id in turn, stops at the first that has no matching view, and only a full
 * set reaches the constructor. Holding the binding keeps the whole view tree reachable through
 * getRoot.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnera.base.widget.SimpleStateView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

/**
 * No field is reassigned after construction, so each reference stays tied to the tree it was bound
 * from.
 */
public final class DialogWidgetWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Declared as LinearLayout, so the view with id indicator in this layout must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final View navigationBarView;

  @NonNull
  public final ShapeFrameLayout sflOK;

  @NonNull
  public final ShapeRelativeLayout srlWindowBg;

  @NonNull
  public final SimpleStateView stateView;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final View viewSpace;

  public DialogWidgetWindowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout indicator,
      @NonNull View navigationBarView, @NonNull ShapeFrameLayout sflOK,
      @NonNull ShapeRelativeLayout srlWindowBg, @NonNull SimpleStateView stateView,
      @NonNull ViewPager2 viewPager2, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.navigationBarView = navigationBarView;
    this.sflOK = sflOK;
    this.srlWindowBg = srlWindowBg;
    this.stateView = stateView;
    this.viewPager2 = viewPager2;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWidgetWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWidgetWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout's own root rather than
    // parent. When a parent is given, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_widget_window, parent, false);
    if (attachToParent) {
      // parent must not be null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWidgetWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.contentLayout;
      // Each lookup is typed to match its field. A view with this id but an incompatible class
      // would fail the cast at assignment with ClassCastException rather than yielding null.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.sflOK;
      ShapeFrameLayout sflOK = ViewBindings.findChildViewById(rootView, id);
      if (sflOK == null) {
        break missingId;
      }

      id = R.id.srlWindowBg;
      ShapeRelativeLayout srlWindowBg = ViewBindings.findChildViewById(rootView, id);
      if (srlWindowBg == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to LinearLayout, so a tree
      // with another root type throws ClassCastException.
      return new DialogWidgetWindowBinding((LinearLayout) rootView, contentLayout, indicator,
          navigationBarView, sflOK, srlWindowBg, stateView, viewPager2, viewSpace);
    }
    // id names the lookup that failed. For example, if the first seven views exist but viewSpace
    // does not, the message is the prefix followed by the resource name of R.id.viewSpace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
