/*
 * Binds the user widgets fragment layout: a FixedTouchFrameLayout root with a RecyclerView, a
 * SwipeRefreshLayout and a SimpleStateView beneath it. inflate builds the tree and hands its root
 * to bind, which returns a binding only when all three children are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.SimpleStateView;
import com.melvilia.ala.R;
import com.belrovio.res.widget.FixedTouchFrameLayout;

public final class LayoutUserWidgetsFragmentBinding implements ViewBinding {
  @NonNull
  public final FixedTouchFrameLayout rootView;

  /**
   * Found by R.id.rcvList; the search is limited to this tree, so the same id name used in the bag
   * list layout does not clash.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SimpleStateView stateView;

  public LayoutUserWidgetsFragmentBinding(@NonNull FixedTouchFrameLayout rootView,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SimpleStateView stateView) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FixedTouchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserWidgetsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_user_widgets_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserWidgetsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Ids are tried as rcvList, refreshLayout, stateView; a break skips the return with id left on
    // the failing one.
    missingId: {
      id = R.id.rcvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FixedTouchFrameLayout.
      return new LayoutUserWidgetsFragmentBinding((FixedTouchFrameLayout) rootView, list,
          refreshLayout, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
