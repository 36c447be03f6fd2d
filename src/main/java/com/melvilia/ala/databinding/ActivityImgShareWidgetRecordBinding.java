/*
 * Gives typed access to the views of the activity_img_share_widget_record layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree and pass it to bind. bind looks up each
 * required child by id and either returns an instance holding all of them or throws, naming the
 * first id it could not find. The references are set once in the constructor and never change.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnera.base.widget.SimpleStateView;
import com.melvilia.ala.R;

public final class ActivityImgShareWidgetRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout backConstraint;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final RecyclerView imgRecycler;

  @NonNull
  public final SimpleStateView stateView;

  public ActivityImgShareWidgetRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backConstraint, @NonNull FrameLayout backFrame,
      @NonNull RecyclerView imgRecycler, @NonNull SimpleStateView stateView) {
    this.rootView = rootView;
    this.backConstraint = backConstraint;
    this.backFrame = backFrame;
    this.imgRecycler = imgRecycler;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgShareWidgetRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImgShareWidgetRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only supplies layout params here. The view is
    // added by hand below when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_img_share_widget_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImgShareWidgetRecordBinding bind(@NonNull View rootView) {
    // Each lookup jumps to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.cslBack;
      // Field names differ from the ids: backConstraint comes from cslBack, backFrame from flBack
      // and imgRecycler from rvImg.
      ConstraintLayout backConstraint = ViewBindings.findChildViewById(rootView, id);
      if (backConstraint == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      id = R.id.rvImg;
      RecyclerView imgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imgRecycler == null) {
        break missingId;
      }

      id = R.id.stateView;
      SimpleStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityImgShareWidgetRecordBinding((LinearLayout) rootView, backConstraint,
          backFrame, imgRecycler, stateView);
    }
    // id still holds the lookup that failed, so if only rvImg is absent the message ends in
    // id/rvImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
