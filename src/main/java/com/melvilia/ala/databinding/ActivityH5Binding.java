/*
 * Binds activity_h5: a LinearLayout root holding a status bar spacer kept as a plain View and the
 * FrameLayout that hosts the H5 content. inflate() creates the layout and bind() checks both ids
 * in order, throwing if one is missing.
 */
package com.melvilia.ala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvilia.ala.R;

/**
 * Holds the views of activity_h5; flContainer hosts the H5 fragment.
 */
public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final FrameLayout flContainer;

  public ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull View statusBarView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // The error names the first view that is not found.
    int id;
    missingId: {
      id = R.id.statusBarView;
      // Typed as View, so any view class with this id is accepted.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.flContainer;
      // statusBarView is checked first; if both views are missing, the error names statusBarView.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityH5Binding((LinearLayout) rootView, statusBarView, flContainer);
    }
    // getResourceName gives the full "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
