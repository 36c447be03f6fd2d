/*
 * Binds fragment_friends, a layout rooted at a LinearLayout, to final fields for that root and
 * seven descendants. inflate creates the views and hands the root to bind. bind looks up the
 * children by id one after another and constructs the binding only if all are found; otherwise it
 * throws a NullPointerException with the absent id's resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.melvilia.ala.R;

public final class FragmentFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ShapeLinearLayout llAddFriends;

  /**
   * Both navigationBarView and statusBarView are typed as Space, so the views with those ids in
   * this layout must be Space instances.
   */
  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final RecyclerView rcvFriends;

  @NonNull
  public final Space statusBarView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are stored as given, with no null or type checks of its own.
   */
  public FragmentFriendsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack,
      @NonNull ShapeLinearLayout llAddFriends, @NonNull Space navigationBarView,
      @NonNull RecyclerView rcvFriends, @NonNull Space statusBarView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.llAddFriends = llAddFriends;
    this.navigationBarView = navigationBarView;
    this.rcvFriends = rcvFriends;
    this.statusBarView = statusBarView;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so root is the LinearLayout and the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order matters only for reporting: flBack is checked first and tvTitle last, and the first
    // absent one decides the id in the message.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.llAddFriends;
      ShapeLinearLayout llAddFriends = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriends == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.rcvFriends;
      RecyclerView rcvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rcvFriends == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      Space statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException even though all
      // seven lookups have already succeeded.
      return new FragmentFriendsBinding((LinearLayout) rootView, flBack, llAddFriends,
          navigationBarView, rcvFriends, statusBarView, swipeRefresh, tvTitle);
    }
    // For example, a tree that has every view but rcvFriends reaches this line with id equal to
    // R.id.rcvFriends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
