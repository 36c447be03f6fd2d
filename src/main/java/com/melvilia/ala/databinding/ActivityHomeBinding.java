/*
 * Binds activity_home: under a LinearLayout root it finds a status bar spacer, the ViewPager2 for
 * the pages, the bottom TabLayout and a navigation bar spacer. inflate() creates and optionally
 * attaches the layout; bind() checks the four ids in order and throws on the first missing one, so
 * every field of a returned binding is set.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvilia.ala.R;

/**
 * Holds the views of activity_home: the tab pages, the bottom tabs and the bar spacers.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabBottom;

  @NonNull
  public final View navigationBarView;

  public ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull View statusBarView,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout tabBottom,
      @NonNull View navigationBarView) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.viewPager = viewPager;
    this.tabBottom = tabBottom;
    this.navigationBarView = navigationBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    missingId: {
      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Only found here; no adapter is set and the pager is not linked to the tabs.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabBottom;
      TabLayout tabBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabBottom == null) {
        break missingId;
      }

      // E.g. if only navigationBarView is missing, the three earlier lookups succeed and the error
      // names navigationBarView.
      id = R.id.navigationBarView;
      View navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHomeBinding((LinearLayout) rootView, statusBarView, viewPager, tabBottom,
          navigationBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
