/*
 * Builds the view holder for the dialog_stories layout, whose root is a LinearLayout. inflate
 * creates the tree and always passes it to bind. bind resolves five children in a fixed order and
 * throws naming the first absent id. A returned binding therefore holds non-null references to the
 * refresh container, its list, the title and the spacing views.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.melvilia.ala.R;

public final class DialogStoriesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final ShapeRecyclerView rcv;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * Typed only as View, so the layout may use any widget with this id; the binding offers no
   * type-specific methods for it.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvFriendsTitle;

  public DialogStoriesBinding(@NonNull LinearLayout rootView,
      @NonNull Space navigationBarView, @NonNull ShapeRecyclerView rcv,
      @NonNull SwipeRefreshLayout refreshView, @NonNull View space,
      @NonNull TextView tvFriendsTitle) {
    this.rootView = rootView;
    this.navigationBarView = navigationBarView;
    this.rcv = rcv;
    this.refreshView = refreshView;
    this.space = space;
    this.tvFriendsTitle = tvFriendsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it, and a true flag with a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.dialog_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoriesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is navigationBarView, rcv, refreshView, space, tvFriendsTitle; when
      // several are absent, only the first in this order is reported.
      id = R.id.navigationBarView;
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      id = R.id.rcv;
      // The search covers the root's whole subtree, so rcv is found whether or not it sits inside
      // refreshView.
      ShapeRecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvFriendsTitle;
      TextView tvFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendsTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all lookups have passed.
      return new DialogStoriesBinding((LinearLayout) rootView, navigationBarView, rcv, refreshView,
          space, tvFriendsTitle);
    }
    // For example, if rcv is absent, id still holds R.id.rcv, so the message reads "Missing
    // required view with ID: " followed by its package:id/rcv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
