/*
 * Holds typed references to the views of the layout_my_widgets_fragment layout so callers can
 * reach them without their own id lookups. Both inflate overloads end in bind, and bind is also
 * the entry point for a root that was inflated elsewhere. bind resolves seven child ids one after
 * another and passes them, with the root, to the constructor, which only stores them. A root that
 * lacks any of those ids makes bind throw rather than return a partly filled binding.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.melvilia.ala.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutMyWidgetsFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flRightMenu;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final ShapeFrameLayout sflBack;

  @NonNull
  public final ShapeFrameLayout sflComplete;

  @NonNull
  public final ShapeFrameLayout sflManage;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references without checking them, so the non-null promise on every field rests on
   * bind, which calls this only after all seven lookups have succeeded.
   */
  public LayoutMyWidgetsFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout flRightMenu, @NonNull RelativeLayout rlTitleLayout,
      @NonNull ShapeFrameLayout sflBack, @NonNull ShapeFrameLayout sflComplete,
      @NonNull ShapeFrameLayout sflManage, @NonNull MagicIndicator tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.flRightMenu = flRightMenu;
    this.rlTitleLayout = rlTitleLayout;
    this.sflBack = sflBack;
    this.sflComplete = sflComplete;
    this.sflManage = sflManage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object bind received as rootView, now typed as RelativeLayout.
    return rootLayout;
  }

  @NonNull
  public static LayoutMyWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's own
    // layout_ attributes do not take effect until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so that root stays the inflated layout itself;
    // letting the inflater attach would make it return parent, and bind would then cast the parent
    // instead. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_my_widgets_fragment, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyWidgetsFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id always holds the id being searched, so after a break it names the first absent view; for
    // example, if sflBack is missing, the chain stops with id set to R.id.sflBack, and
    // sflComplete, sflManage, tabLayout and viewPager are never searched.
    missingId: {
      id = R.id.flRightMenu;
      FrameLayout flRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (flRightMenu == null) {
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

      id = R.id.sflComplete;
      ShapeFrameLayout sflComplete = ViewBindings.findChildViewById(rootView, id);
      if (sflComplete == null) {
        break missingId;
      }

      id = R.id.sflManage;
      ShapeFrameLayout sflManage = ViewBindings.findChildViewById(rootView, id);
      if (sflManage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutMyWidgetsFragmentBinding((RelativeLayout) rootView, flRightMenu,
          rlTitleLayout, sflBack, sflComplete, sflManage, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/sflBack for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
