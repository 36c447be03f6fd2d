/*
 * Binds the layout_home_fragment layout, whose RelativeLayout root holds the views below plus an
 * embedded bottom section. inflate expands the layout and calls bind. bind looks up each child by
 * id in a fixed order and wraps the bottom section in its own LayoutHomeBottomVipBinding, so that
 * nested binding is built and checked before the remaining views. A failed lookup, here or inside
 * the nested bind, ends with a NullPointerException naming the missing id.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Not a view but a nested binding over the child found under R.id.bottomVipLayout; its root view
   * is reached through bottomVip.getRoot().
   */
  @NonNull
  public final LayoutHomeBottomVipBinding bottomVip;

  @NonNull
  public final ShapeLinearLayout llIWidget;

  @NonNull
  public final SimpleStateView stateView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public LayoutHomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHomeBottomVipBinding bottomVip, @NonNull ShapeLinearLayout llIWidget,
      @NonNull SimpleStateView stateView, @NonNull MagicIndicator tabLayout,
      @NonNull LinearLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomVip = bottomVip;
    this.llIWidget = llIWidget;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachToRoot is false and the addView below does the
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomVipLayout;
      View bottomVip = ViewBindings.findChildViewById(rootView, id);
      if (bottomVip == null) {
        break missingId;
      }
      // A view missing inside the bottom section makes LayoutHomeBottomVipBinding.bind throw with
      // that inner id, for example R.id.tvTips, before llIWidget is even looked up. This method's
      // own id and message are not used in that case.
      LayoutHomeBottomVipBinding binding_bottomVip = LayoutHomeBottomVipBinding.bind(bottomVip);

      id = R.id.llIWidget;
      ShapeLinearLayout llIWidget = ViewBindings.findChildViewById(rootView, id);
      if (llIWidget == null) {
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

      return new LayoutHomeFragmentBinding((RelativeLayout) rootView, binding_bottomVip, llIWidget,
          stateView, tabLayout, titleLayout, viewPager);
    }
    // Reached only when one of this method's direct lookups returns null. For example, with
    // viewPager absent, id is R.id.viewPager and every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
