/*
 * Binds the views of one inflated layout to typed, non-null fields so callers reach them without
 * repeated id lookups. Either inflate overload turns the layout resource into a view tree and
 * hands its root to bind. bind looks up eight children by id in a fixed order and builds the
 * binding only when all of them are present. Callers may also skip inflate and call bind on a view
 * tree they already hold. A missing child stops the lookups at that view and ends in an exception
 * naming its resource id, so a half-filled binding is never returned.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garnera.base.widget.LoadingButton;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.melvilia.ala.R;

/**
 * Every field is final and set once by the constructor, and each one refers to a view inside the
 * tree whose top is rootView.
 */
public final class LayoutSelectWidgetDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingButton addBtn;

  @NonNull
  public final ShapeRelativeLayout contentLayout;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final View navigationBarView;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  public LayoutSelectWidgetDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton addBtn, @NonNull ShapeRelativeLayout contentLayout,
      @NonNull LinearLayout indicator, @NonNull ImageView ivFeedback,
      @NonNull View navigationBarView, @NonNull TextView tvDesc1, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.ivFeedback = ivFeedback;
    this.navigationBarView = navigationBarView;
    this.tvDesc1 = tvDesc1;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  /**
   * Satisfies ViewBinding by returning the top of the bound tree, the same object that bind cast
   * to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing attaches the new tree, and LayoutInflater makes no layout params
    // from the root's XML layout attributes; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout params here and the explicit addView below does the attaching; a true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_widget_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectWidgetDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so a null result breaks out with id naming that
    // view. For example, if addBtn and contentLayout exist but indicator does not, id ends as
    // R.id.indicator and the five later lookups never run.
    missingId: {
      id = R.id.addBtn;
      LoadingButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ShapeRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a LinearLayout, even after
      // every child was found.
      return new LayoutSelectWidgetDialogFragmentBinding((LinearLayout) rootView, addBtn,
          contentLayout, indicator, ivFeedback, navigationBarView, tvDesc1, tvTitle, viewPager2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and the unchecked exception passes up to whoever called bind or
    // inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
