/*
 * Gives typed access to thirteen views of one inflated layout, the LinearLayout root and twelve
 * children found by id. Both inflate overloads create the tree and pass its root to bind. bind
 * then searches for each child in turn and builds the binding only when none is missing. The first
 * absent child stops the search and becomes a NullPointerException naming its resource, so every
 * field of a returned binding is non-null.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.melvilia.ala.R;

/**
 * Immutable holder; its fields are never reassigned after construction, and it does nothing to the
 * views beyond exposing them.
 */
public final class LayoutShareWidgetDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeTextView addText;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout flInviteLayout;

  @NonNull
  public final FrameLayout friendsContainer;

  @NonNull
  public final RecyclerView friendsList;

  @NonNull
  public final ShapeTextView inviteText;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final Space navigationBarView;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments come in bind's lookup order. Several share a type, flInviteLayout and
   * friendsContainer (FrameLayout), addText and inviteText (ShapeTextView), emptyText and tvTitle
   * (TextView), so a misordered call still compiles and binds the wrong views.
   */
  public LayoutShareWidgetDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeConstraintLayout contentLayout, @NonNull FrameLayout flInviteLayout,
      @NonNull ImageView tvClose, @NonNull LinearLayout llInvite,
      @NonNull Space navigationBarView, @NonNull RecyclerView friendsList,
      @NonNull FrameLayout friendsContainer, @NonNull View touchOutside,
      @NonNull ShapeTextView addText, @NonNull TextView emptyText,
      @NonNull ShapeTextView inviteText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addText = addText;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.flInviteLayout = flInviteLayout;
    this.friendsContainer = friendsContainer;
    this.friendsList = friendsList;
    this.inviteText = inviteText;
    this.llInvite = llInvite;
    this.navigationBarView = navigationBarView;
    this.touchOutside = touchOutside;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareWidgetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareWidgetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only shapes the root's layout params; attaching
    // happens in the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_widget_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareWidgetDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id name. For example, if only tvEmpty were absent, nine
    // lookups succeed, the tenth breaks with id equal to R.id.tvEmpty, and tvInvite and tvTitle
    // are never searched.
    missingId: {
      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flInviteLayout;
      FrameLayout flInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (flInviteLayout == null) {
        break missingId;
      }

      // The field tvClose holds the ImageView read from R.id.ivClose.
      id = R.id.ivClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.llInvite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.navigationBarView;
      // findChildViewById is generic, so the result is cast to Space on assignment; a view with
      // this id of another class throws ClassCastException here instead of giving null.
      Space navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      // friendsList reads R.id.rcvList and friendsContainer reads R.id.sflFriendsContainer; field
      // names do not follow the ids.
      id = R.id.rcvList;
      RecyclerView friendsList = ViewBindings.findChildViewById(rootView, id);
      if (friendsList == null) {
        break missingId;
      }

      id = R.id.sflFriendsContainer;
      FrameLayout friendsContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendsContainer == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      ShapeTextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      ShapeTextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise, even after all
      // twelve lookups have passed.
      return new LayoutShareWidgetDialogFragmentBinding((LinearLayout) rootView, contentLayout,
          flInviteLayout, tvClose, llInvite, navigationBarView, friendsList, friendsContainer,
          touchOutside, addText, emptyText, inviteText, tvTitle);
    }
    // Only a break reaches here, with id set to the failed lookup; the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
