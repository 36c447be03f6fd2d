/*
 * Binds the banner item layout, whose root is a NestedScrollableHost, to typed fields for its
 * ViewPager2 and its LinearLayout. inflate builds R.layout.layout_scroll_banners_item_view and
 * passes the root to bind, which requires both children, checking llDots before vpBanner, and
 * throws naming the first one absent.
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

import com.melvilia.ala.R;
import com.belrovio.res.widget.NestedScrollableHost;

public final class LayoutScrollBannersItemViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final ViewPager2 vpBanner;

  public LayoutScrollBannersItemViewBinding(@NonNull NestedScrollableHost rootView,
      @NonNull LinearLayout llDots, @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.llDots = llDots;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollBannersItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollBannersItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root itself; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_scroll_banners_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollBannersItemViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.llDots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollableHost; any other root type throws
      // ClassCastException after both children were found.
      return new LayoutScrollBannersItemViewBinding((NestedScrollableHost) rootView, llDots,
          vpBanner);
    }
    // id holds the lookup that broke out, for example R.id.vpBanner when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
