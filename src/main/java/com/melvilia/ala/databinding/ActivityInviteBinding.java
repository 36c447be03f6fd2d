/*
 * Gives typed access to the eight required views of the activity_invite layout, under a
 * RelativeLayout root. inflate builds the tree and defers to bind, which checks each id in turn.
 * bind returns a populated instance only when every lookup succeeds, and reports the first absent
 * id in a NullPointerException. Callers then use the final fields directly, for example the two
 * recyclers and the LoadingButton.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.melvilia.ala.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.belrovio.res.widget.LoadingButton;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout backConstraint;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final SVGAImageView mascotView;

  @NonNull
  public final Space navigationBarSpace;

  @NonNull
  public final ShapeRecyclerView descRecycler;

  @NonNull
  public final RecyclerView giftRecycler;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LoadingButton inviteButton;

  /**
   * Takes the views as already found; calling it directly bypasses the presence checks that bind
   * performs before construction.
   */
  public ActivityInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout backConstraint, @NonNull FrameLayout backFrame,
      @NonNull SVGAImageView mascotView, @NonNull Space navigationBarSpace,
      @NonNull ShapeRecyclerView descRecycler, @NonNull RecyclerView giftRecycler,
      @NonNull TextView countText, @NonNull LoadingButton inviteButton) {
    this.rootView = rootView;
    this.backConstraint = backConstraint;
    this.backFrame = backFrame;
    this.mascotView = mascotView;
    this.navigationBarSpace = navigationBarSpace;
    this.descRecycler = descRecycler;
    this.giftRecycler = giftRecycler;
    this.countText = countText;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it generate layout params without adding the
    // view. The manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.cslBack;
      ConstraintLayout backConstraint = ViewBindings.findChildViewById(rootView, id);
      if (backConstraint == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      id = R.id.mascotView;
      SVGAImageView mascotView = ViewBindings.findChildViewById(rootView, id);
      if (mascotView == null) {
        break missingId;
      }

      // The Space field is bound to the navigationBarView id. Below, descRecycler, giftRecycler,
      // countText and inviteButton come from rcvDesc, rcvGift, tvCount and tvInvite.
      id = R.id.navigationBarView;
      Space navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.rcvDesc;
      ShapeRecyclerView descRecycler = ViewBindings.findChildViewById(rootView, id);
      if (descRecycler == null) {
        break missingId;
      }

      id = R.id.rcvGift;
      RecyclerView giftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (giftRecycler == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      LoadingButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast expects a RelativeLayout root.
      return new ActivityInviteBinding((RelativeLayout) rootView, backConstraint, backFrame,
          mascotView, navigationBarSpace, descRecycler, giftRecycler, countText, inviteButton);
    }
    // id is reassigned before each lookup, so it names the first one missing. With mascotView
    // absent, the later lookups from navigationBarView through tvInvite never run, and only
    // mascotView appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
