/*
 * Binds the friends-list dialog layout: a LinearLayout root holding a search icon, a title, a
 * swipe-refresh container, a recycler view and two spacing views. The tree is inflated detached
 * and optionally added to the parent. Bind then resolves each of six children in order and
 * constructs the binding only when all exist. Any missing child ends bind with a
 * NullPointerException carrying the missing view's resource name.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

public final class DialogFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchFriends;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final RecyclerView rcvFriends;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvFriendsTitle;

  /**
   * No lookups happen here, so a binding built directly holds whatever views the caller passes.
   */
  public DialogFriendsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearchFriends,
      @NonNull Space navigationBarView, @NonNull RecyclerView rcvFriends, @NonNull View space,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvFriendsTitle) {
    this.rootView = rootView;
    this.ivSearchFriends = ivSearchFriends;
    this.navigationBarView = navigationBarView;
    this.rcvFriends = rcvFriends;
    this.space = space;
    this.swipeRefresh = swipeRefresh;
    this.tvFriendsTitle = tvFriendsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static DialogFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater apply the parent's layout
    // parameters to the root without adding it yet.
    View root = inflater.inflate(R.layout.dialog_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendsBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. When several children are missing, the
      // error names the earliest one in this order; for example, ivSearchFriends is named before
      // any later id.
      id = R.id.ivSearchFriends;
      ImageView ivSearchFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchFriends == null) {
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

      id = R.id.space;
      // Because the local is a plain View, this step can fail only when the id is absent, never
      // through a class mismatch.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvFriendsTitle;
      TextView tvFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsTitle == null) {
        break missingId;
      }

      // Requires the root of the passed tree to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogFriendsBinding((LinearLayout) rootView, ivSearchFriends, navigationBarView,
          rcvFriends, space, swipeRefresh, tvFriendsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
